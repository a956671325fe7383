/*
 * Turns off notifications for one car or for a whole list of cars, as passed in the arguments
 * Bundle. readArguments must run before the view first attaches, because that attach reads the
 * lateinit selectedCar. Each click logs an event and then starts the use case. On success the use
 * case flags the shared state holder and picks which result the view shows.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import analytics2.EventTracker
import android.os.Bundle
import app.car.DisableNotificationsView
import app.screen.state.ProgressStateHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import widget.VehiclePlatesUseCase

class DisableNotificationsPresenter(
    private val disableCarsNotificationsUseCase: VehiclePlatesUseCase,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val analyticsManager: EventTracker
) : BasePresenter<DisableNotificationsView>() {

    private lateinit var selectedCar: String
    private lateinit var carNumbers: List<String>

    /**
     * The result screen depends on list size. Two or more numbers show the whole list, while one
     * or zero numbers show selectedCar, even when that single number came from carNumbers. Failure
     * shows the info dialog instead.
     */
    private fun disableNotifications(numbers: List<String>) {
        disableCarsNotificationsUseCase.launchCompletableWithParams(numbers) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                if (numbers.size > 1) viewState.showCarNumbers(numbers)
                else viewState.showSelectedCar(selectedCar)
            }
            onError(false) { viewState.showInfoDialog() }
        }
    }

    private fun trackEvent(resId: Int) {
        analyticsManager.emit(resId)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setSelectedCar(selectedCar)
    }

    fun onDisableAllClicked() {
        trackEvent(R.string.event_galmelor_disable_notification_for_all_car_clicked)
        disableNotifications(carNumbers)
    }

    fun onDisableCarClicked() {
        trackEvent(R.string.event_galmelor_disable_notification_for_car_clicked)
        disableNotifications(listOf(selectedCar))
    }

    fun readArguments(arguments: Bundle) {
        // Missing keys fall back to an empty string and an empty list, so both lateinit fields are
        // set after this call. Disabling all with an empty list still runs the use case with zero
        // numbers.
        selectedCar = arguments.getString("selectedCarNumber") ?: ""
        carNumbers = arguments.getStringArrayList("carNumbers") ?: emptyList()
    }
}
