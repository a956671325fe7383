/*
 * Supplies the Moxy view state for AddStsPresenter by returning a new RegisterViewState each time
 * Moxy asks.
 */
package ru.syredex.android.registration.inner.sts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import registration.view.RegisterViewState

class `AddStsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RegisterViewState()
    }
}
