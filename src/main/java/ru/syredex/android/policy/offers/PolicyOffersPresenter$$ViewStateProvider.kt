/*
 * Gives Moxy the view state for PolicyOffersPresenter: a new PolicyViewState from app.policy2 on
 * each call.
 */
package ru.syredex.android.policy.offers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policy2.PolicyViewState

class `PolicyOffersPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return PolicyViewState()
    }
}
