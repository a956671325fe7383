/*
 * Returns a new SignInViewState on every call, as the Moxy view state for CollectEmailPresenter.
 */
package ru.syredex.android.settings.email

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.signin.SignInViewState

class `CollectEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SignInViewState()
}
