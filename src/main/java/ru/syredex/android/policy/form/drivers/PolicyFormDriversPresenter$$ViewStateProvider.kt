/*
 * Supplies the Moxy view state for the drivers presenter by returning a new PolicyFormViewState on
 * every call.
 */
package ru.syredex.android.policy.form.drivers

import app.policy5.PolicyFormViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PolicyFormDriversPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PolicyFormViewState()
    }
}
