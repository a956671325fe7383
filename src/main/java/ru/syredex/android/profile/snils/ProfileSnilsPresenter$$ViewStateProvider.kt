package ru.syredex.android.profile.snils

import app.profile.snils.SnilsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a SnilsViewState as its Moxy view state.
 */
class `ProfileSnilsPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = SnilsViewState()
}
