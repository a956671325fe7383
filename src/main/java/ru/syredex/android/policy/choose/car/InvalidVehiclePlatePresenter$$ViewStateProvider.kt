package ru.syredex.android.policy.choose.car

import app.cars.VehiclePlateViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this provider up by the presenter's class name
open class `InvalidVehiclePlatePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new view state, so presenters never share queued commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        VehiclePlateViewState()
}
