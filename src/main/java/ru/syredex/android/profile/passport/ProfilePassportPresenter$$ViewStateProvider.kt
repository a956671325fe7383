package ru.syredex.android.profile.passport

import passport.view.PassportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives this presenter a PassportViewState as its Moxy view state.
 */
class `ProfilePassportPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = PassportViewState()
}
