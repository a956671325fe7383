/*
 * Gives Moxy a BrowserViewState, through which PayPolicyPresenter's viewState commands reach the
 * view.
 */
package ru.syredex.android.policy.status

import app.browser.BrowserViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PayPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = BrowserViewState()

}
