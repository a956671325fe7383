package ru.syredex.android.policy.form.restore

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import galmelor.carinfo.VehicleViewState

// Moxy finds this provider by the presenter's class name.
class `RestoreCarPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new VehicleViewState, so no state is shared between presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return VehicleViewState()
    }
}
