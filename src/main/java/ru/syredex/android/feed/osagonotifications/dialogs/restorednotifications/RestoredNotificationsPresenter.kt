/*
 * Drives a dialog about several cars whose notifications were restored. loadArguments reads the
 * list of plates, the disable button sends the whole list to one use case, and the OK button
 * closes the dialog. On success the widget state is flagged and the same list is shown, and on
 * failure the restored-notifications view is shown again.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications

import android.os.Bundle
import androidx.annotation.StringRes
import app.feed.restored.RestoredNotificationsView
import analytics2.EventTracker
import app.screen.state.ProgressStateHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import widget.VehiclePlatesUseCase

class RestoredNotificationsPresenter(
    private val disableCarsNotificationsUseCase: VehiclePlatesUseCase,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val analyticsManager: EventTracker
) : BasePresenter<RestoredNotificationsView>() {

    /**
     * Set by loadArguments, which must run before disable is clicked. A missing key gives an empty
     * list, and that empty list is still sent to the use case.
     */
    private lateinit var carNumbers: List<String>

    fun onDisableClicked() {
        disableNotifications(carNumbers)
        trackEvent(R.string.event_galmelor_disable_notification_clicked)
    }

    fun onDisableOkClicked() {
        trackEvent(R.string.event_galmelor_notification_enabled_disable_ok_clicked)
        viewState.close()
    }

    fun loadArguments(arguments: Bundle) {
        carNumbers = arguments.getStringArrayList("carNumbers")
            .orEmpty()
    }

    private fun disableNotifications(carNumbers: List<String>) {
        launchCompletableWithParams(disableCarsNotificationsUseCase, carNumbers) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showCarNumbers(carNumbers)
            }
            onError(false) {
                viewState.showRestoredNotifications()
            }
        }
    }

    // Other

    private fun trackEvent(@StringRes eventId: Int) {
        analyticsManager.trackEvent(eventId)
    }
}
