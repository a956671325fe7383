package ru.syredex.android.main.popup.v2.view.content.simple

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import popup.LinkViewState

class `SimplePopupPresenter$$ViewStateProvider` : ViewStateProvider() {

  /**
   * Moxy keeps view commands in this state and replays them to the attached view.
   */
  override fun getViewState(): MvpViewState<out MvpView> = LinkViewState()
}
