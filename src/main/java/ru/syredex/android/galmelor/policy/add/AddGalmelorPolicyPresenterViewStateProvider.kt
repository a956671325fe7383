package ru.syredex.android.galmelor.policy.add

import app.policy.view.PolicyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name.
open class `AddGalmelorPolicyPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * PolicyViewState keeps view commands so they can be replayed to a re-attached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return PolicyViewState()
    }
}
