/*
 * Holds the plate for the landing screen and turns user actions into view calls and analytics
 * events. readArguments must set the plate before the first view attach, where it is split into
 * number and region for showDialog. Every attachView call logs the show-screen event, reattaches
 * included. The calculate click logs an event, stores false under pref_show_landing and passes the
 * plate to showMessage.
 */
package ru.syredex.android.policy.landing

import android.os.Bundle
import analytics2.EventTracker
import androidx.annotation.StringRes
import app.dialog.MessageView
import app.settings3.PreferencesManager
import app.textwatch.splitVehiclePlate
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class PolicyLandingPresenter(
    private val preferencesManager: PreferencesManager,
    private val analyticsManager: EventTracker
) : BasePresenter<MessageView>() {
    private lateinit var vehiclePlate: String

    override fun attachView(view: MessageView) {
        super.attachView(view)
        logEvent(R.string.event_landing_show_screen)
    }

    override fun onFirstViewAttach() {
        showCarInfo(vehiclePlate)
    }

    fun onCalculateClick() {
        logEvent(R.string.event_landing_calculate_click)
        preferencesManager.putBoolean("pref_show_landing", false)
        viewState.showMessage(vehiclePlate)
    }

    fun onChooseCarClick() {
        viewState.showInfo(vehiclePlate)
    }

    private fun showCarInfo(plate: String) {
        val (number, region) = splitVehiclePlate(plate)
        viewState.showDialog(number, region)
    }

    private fun logEvent(@StringRes event: Int) {
        analyticsManager.trackEvent(event)
    }


    fun readArguments(arguments: Bundle) {
        vehiclePlate = arguments.getString("argument_vehicle_plate", "")
    }
}
