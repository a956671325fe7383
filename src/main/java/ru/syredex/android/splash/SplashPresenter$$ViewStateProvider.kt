/*
 * Supplies the Moxy view state for the splash presenter as a new WelcomeViewState on each call.
 */
package ru.syredex.android.splash

import app.registration.welcome.WelcomeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = WelcomeViewState()

}
