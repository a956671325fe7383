/*
 * Gives Moxy the view state for PolicyCalculationsPresenter: a new PolicyViewState, the one from
 * app.policy6, on each getViewState call.
 */
package ru.syredex.android.policy.calculations

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policy6.PolicyViewState

class `PolicyCalculationsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PolicyViewState()
    }
}
