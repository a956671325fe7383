/*
 * Handles two error reports from an info dialog, reading both numbers from the arguments Bundle.
 * One report invalidates the policy by its number, and the other removes the car by its number.
 * readArguments must be called before either click handler, or the lateinit fields are read unset
 * and throw. Each handler logs its event and then starts its use case. Success flags the shared
 * state holder and shows a result, while failure shows the info dialog.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.info

import analytics2.EventTracker
import android.os.Bundle
import app.car.GalmelorInfoView
import app.zenlefen.ZenleFenModel
import app.screen.state.ProgressStateHolder
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import widget.FetchWidgetDataUseCase
import widget.FetchWidgetUseCase

class GalmelorInfoPresenter(
    private val invalidatePolicyUseCase: FetchWidgetUseCase,
    private val removeCarUseCase: FetchWidgetDataUseCase,
    private val updateGalmelorWidgetSubject: ProgressStateHolder,
    private val zenleFenModel: ZenleFenModel,
    private val analyticsManager: EventTracker
) : BasePresenter<GalmelorInfoView>() {

    private lateinit var carNumber: String
    private lateinit var policyNumber: String

    /**
     * Unlike removeCar, success here does not sync fines. It only flags the state holder and shows
     * the policy number info.
     */
    private fun invalidatePolicy(policyNumber: String) {
        invalidatePolicyUseCase.launchCompletableWithParams(policyNumber) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                viewState.showPolicyNumberInfo()
            }
            onError(false) { viewState.showInfoDialog() }
        }
    }

    /**
     * On success the steps run in this order: flag the state holder, sync fines, then show the car
     * picker with the same number that was passed to the use case.
     */
    private fun removeCar(carNumber: String) {
        removeCarUseCase.launchCompletableWithParams(carNumber) {
            onStart(false)
            onComplete(false) {
                updateGalmelorWidgetSubject.setState(true)
                // Fines are synced only after the removal succeeds; on error they stay, and
                // only the info dialog shows.
                zenleFenModel.syncFines()
                viewState.showCarPicker(carNumber)
            }
            onError(false) { viewState.showInfoDialog() }
        }
    }

    private fun trackEvent(resId: Int) {
        analyticsManager.emit(resId)
    }

    fun onPolicyErrorClicked() {
        trackEvent(R.string.event_galmelor_error_data_for_policy_clicked)
        invalidatePolicy(policyNumber)
    }

    fun onCarErrorClicked() {
        trackEvent(R.string.event_error_data_for_car_clicked)
        removeCar(carNumber)
    }

    /**
     * A missing key becomes an empty string, which is passed to the use case unchanged when the
     * matching button is clicked.
     */
    fun readArguments(arguments: Bundle) {
        carNumber = arguments.getString("carNumber") ?: ""
        policyNumber = arguments.getString("policyNumber") ?: ""
    }
}
