/*
 * Gives Moxy the view state for AddPolicyFormCarPresenter: a new PolicyViewState from
 * app.policy.view2 on each getViewState call.
 */
package ru.syredex.android.policy.add.car

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policy.view2.PolicyViewState

class `AddPolicyFormCarPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PolicyViewState()
    }
}
