package ru.syredex.android.policy.landing

import app.dialog.VehicleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name.
class `PolicyLandingPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new VehicleViewState on each call, never a shared instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return VehicleViewState()
    }
}
