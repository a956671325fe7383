/*
 * Drives the matching dialog for a restored car. loadArguments stores the number, and the first
 * attach shows it. The buttons either close the dialog or pass the number to the removal use case.
 * Success flags the widget state and opens a confirmation dialog for that number, while failure
 * shows an info dialog. An analytics event is logged before each action.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.restoredcar

import android.os.Bundle
import androidx.annotation.StringRes
import app.pribenix.RestoredCarView
import analytics2.EventTracker
import app.screen.state.ProgressStateHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import widget.FetchWidgetDataUseCase

class RestoredCarPresenter(
    private val removeCarUseCase: FetchWidgetDataUseCase,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val analyticsManager: EventTracker
) : BasePresenter<RestoredCarView>() {

    /**
     * Must be set by loadArguments before the view attaches or remove is clicked, and a missing
     * key leaves it as an empty string.
     */
    private lateinit var carNumber: String

    override fun onFirstViewAttach() {
        viewState.showCarNumber(carNumber)
    }

    fun onRestoreOkClicked() {
        trackEvent(R.string.event_galmelor_car_restore_ok_clicked)
        viewState.close()
    }

    fun onRemoveClicked() {
        trackEvent(R.string.event_galmelor_car_restore_delete_clicked)
        removeCar(carNumber)
    }

    fun loadArguments(arguments: Bundle) {
        carNumber = arguments.getString("carNumber").orEmpty()
    }

    private fun removeCar(carNumber: String) {
        launchCompletableWithParams(removeCarUseCase, carNumber) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showConfirmationDialog(carNumber)
            }
            onError(false) {
                viewState.showInfoDialog()
            }
        }
    }

    // Other

    private fun trackEvent(@StringRes eventId: Int) {
        analyticsManager.trackEvent(eventId)
    }
}
