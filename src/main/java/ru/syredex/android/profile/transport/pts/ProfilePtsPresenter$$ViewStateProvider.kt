package ru.syredex.android.profile.transport.pts

import pts.view.PtsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a PtsViewState as its Moxy view state.
 */
class `ProfilePtsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = PtsViewState()
}
