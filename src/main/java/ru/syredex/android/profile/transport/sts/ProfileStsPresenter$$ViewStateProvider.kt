package ru.syredex.android.profile.transport.sts

import app.sts.StsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a StsViewState as its Moxy view state.
 */
class `ProfileStsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = StsViewState()
}
