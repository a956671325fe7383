package ru.syredex.android.profile.sts

import profile.sts.ProfileStsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a ProfileStsViewState as its Moxy view state.
 */
class `AddOnlyStsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = ProfileStsViewState()
}
