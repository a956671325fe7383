/*
 * Gives Moxy the view state for PolicyFormCheckDataPresenter: a new PolicyFormViewState from
 * app.policy4 on each getViewState call.
 */
package ru.syredex.android.policy.confirmation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policy4.PolicyFormViewState

class `PolicyFormCheckDataPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PolicyFormViewState()
    }
}
