/*
 * Supplies Moxy with a fresh WelcomeViewState whenever a view state for WelcomePresenter is
 * requested.
 */
package ru.syredex.android.registration.welcome

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WelcomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return WelcomeViewState()
    }
}
