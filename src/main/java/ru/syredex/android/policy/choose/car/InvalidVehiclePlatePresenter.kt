/*
 * Keeps the rejected plate from the dialog's arguments and shows it on the first view attach. On
 * an add-car click it logs an analytics event, then tells the view to move on. initFromArguments
 * must run before onFirstViewAttach, or reading the lateinit throws.
 */
package ru.syredex.android.policy.choose.car

import android.os.Bundle
import analytics2.EventTracker
import app.cars.PolicyFormView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class InvalidVehiclePlatePresenter(
    private val analyticsManager: EventTracker,
) : BasePresenter<PolicyFormView>() {

    private lateinit var vehiclePlate: String

    override fun onFirstViewAttach() {
        viewState.showError(vehiclePlate)
    }

    fun initFromArguments(arguments: Bundle) {
        // A missing key yields "", so the plate is always set once this runs.
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
    }

    fun onAddCarClick() {
        logAnalyticsEvent(R.string.event_choose_car_add_car_click)
        viewState.showLoading()
    }

    private fun logAnalyticsEvent(event: Int) {
        analyticsManager.trackEvent(event)
    }
}
