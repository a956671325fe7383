/*
 * Runs a dialog about disabled notifications. restoreState loads the plate numbers from a Bundle.
 * OK logs an event and closes the dialog. Restore logs an event and passes those plates to the
 * enable use case. On completion it sets the progress holder to true and shows the plates dialog,
 * and on error it shows an info dialog.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications

import android.os.Bundle
import analytics2.EventTracker
import app.notifications.DisabledNotificationsView
import app.screen.state.ProgressStateHolder
import widget.VehiclePlatesSecondUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class DisabledNotificationsPresenter(
    private val enableCarsNotificationsUseCase: VehiclePlatesSecondUseCase,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val analyticsManager: EventTracker
) : BasePresenter<DisabledNotificationsView>() {

    /**
     * Must be set by restoreState before onRestoreClicked, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carNumbers: List<String>

    private fun enableNotifications(plates: List<String>) {
        launchCompletableWithParams(enableCarsNotificationsUseCase, plates) {
            setOnStart(false)
            // Reads carNumbers again rather than plates, which is the same list when called from
            // onRestoreClicked.
            setOnComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showCarNumbersDialog(carNumbers)
            }
            setOnError(false) { viewState.showInfoDialog() }
        }
    }

    private fun trackEvent(eventId: Int) {
        analyticsManager.emit(eventId)
    }

    fun onOkClicked() {
        trackEvent(R.string.event_galmelor_disabled_notification_ok_clicked)
        viewState.close()
    }

    fun onRestoreClicked() {
        trackEvent(R.string.event_galmelor_restore_notification_clicked)
        enableNotifications(carNumbers)
    }

    fun restoreState(arguments: Bundle) {
        // An absent "carNumbers" key gives an empty list, so Restore then sends no plates.
        carNumbers = arguments.getStringArrayList("carNumbers") ?: emptyList()
    }
}
