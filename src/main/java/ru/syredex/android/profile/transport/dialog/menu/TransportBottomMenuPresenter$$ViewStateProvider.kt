package ru.syredex.android.profile.transport.dialog.menu

import app.ui.transport.TransportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a TransportViewState as its Moxy view state.
 */
class `TransportBottomMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = TransportViewState()
}
