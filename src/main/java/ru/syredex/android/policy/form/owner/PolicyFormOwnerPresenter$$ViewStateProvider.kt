/*
 * Supplies the presenter's view state by returning a new VehicleViewState from every getViewState
 * call.
 */
package ru.syredex.android.policy.form.owner

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.policyform2.VehicleViewState

class `PolicyFormOwnerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return VehicleViewState()
    }
}
