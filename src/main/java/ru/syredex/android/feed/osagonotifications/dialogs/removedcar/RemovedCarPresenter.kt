/*
 * Drives the dialog for a removed car. loadArguments stores the car number, and the first view
 * attach shows it. The buttons either close the dialog or pass the number to the restore use case.
 * A successful restore flags the widget state, syncs fines and shows the number in a follow-up
 * dialog, while a failure shows the removed-car info. Every button logs an analytics event before
 * it acts.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.removedcar

import android.os.Bundle
import androidx.annotation.StringRes
import app.car.view.RemovedCarView
import app.zenlefen.ZenleFenModel
import analytics2.EventTracker
import app.screen.state.ProgressStateHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import widget.FetchWidgetInfoUseCase

class RemovedCarPresenter(
    private val restoreCarUseCase: FetchWidgetInfoUseCase,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val zenleFenModel: ZenleFenModel,
    private val analyticsManager: EventTracker
) : BasePresenter<RemovedCarView>() {

    /**
     * Set only by loadArguments, and reading it earlier throws, so loadArguments must run before
     * the view attaches or restore is clicked.
     */
    private lateinit var carNumber: String

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showCarNumber(carNumber)
    }

    fun onDeleteOkClicked() {
        trackEvent(R.string.event_galmelor_delete_car_ok_clicked)
        viewState.close()
    }

    fun onRestoreClicked() {
        trackEvent(R.string.event_galmelor_delete_car_restore_clicked)
        restoreCar(carNumber)
    }

    fun loadArguments(arguments: Bundle) {
        // A missing "carNumber" key gives an empty string, not null.
        carNumber = arguments.getString("carNumber").orEmpty()
    }

    private fun restoreCar(carNumber: String) {
        launchCompletableWithParams(restoreCarUseCase, carNumber) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                zenleFenModel.syncFines()
                viewState.showCarNumberDialog(carNumber)
            }
            onError(false) {
                viewState.showRemovedCarInfo()
            }
        }
    }

    // Other

    private fun trackEvent(@StringRes eventId: Int) {
        analyticsManager.trackEvent(eventId)
    }
}
