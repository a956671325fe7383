/*
 * Presenter for a screen that shows one locally stored policy and lets the user delete it.
 * readArguments must be called first: it sets vehiclePlate and starts the load that fills
 * policyInfo. deletePolicy uses both values. Load results, errors and dialogs reach the view
 * through viewState, and the analytics event is sent on first attach.
 */
package ru.syredex.android.galmelor.policy.info

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker
import app.galmelor.policy.PolicyViewObject
import app.permission.GetGalmelorPolicyInfo
import app.util.DateUtils
import app.util.ignoreThrowable
import app.textwatch.errorBundle
import galmelor.deletepolicy.DeletePolicyUseCase
import galmelor.deletepolicy.DeletePolicyView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class GalmelorPolicyInfoPresenter(
    private val resources: Resources,
    private val analyticsManager: EventTracker,
    private val getPolicyInfoLocallyUseCase: GetGalmelorPolicyInfo,
    private val deleteGalmelorPolicyUseCase: DeletePolicyUseCase
) : BasePresenter<DeletePolicyView>() {

    /**
     * Stays null until a load succeeds with a policy, and while it is null deletePolicy does
     * nothing.
     */
    private var policyInfo: GalmelorPolicyInfo? = null

    /**
     * Reading this before readArguments throws UninitializedPropertyAccessException.
     */
    lateinit var vehiclePlate: String

    override fun onFirstViewAttach() {
        trackScreenEvent()
    }

    //Запросить информацию о полисе из локальной БД.
    private fun loadPolicyInfo() {
        getPolicyInfoLocallyUseCase.launchSingleWithParams(vehiclePlate) {
            onStart(enabled = false)
            // The result is destructured and its first component may be null; in that case nothing
            // is shown.
            onSuccess(enabled = false) { (policyInfo) ->
                this@GalmelorPolicyInfoPresenter.policyInfo = policyInfo

                policyInfo?.let {
                    // endDate is in milliseconds and is formatted as day.month.year.
                    viewState.showPolicy(
                        PolicyViewObject(
                            series = it.series,
                            number = it.number,
                            vehiclePlate = it.vehiclePlate,
                            endDate = DateUtils.formatMillis(it.endDate, "dd.MM.yyyy")
                        )
                    )
                }
            }
            onError(enabled = false) { throwable ->
                viewState.showError(throwable.errorBundle())
                ignoreThrowable(throwable)
            }
        }
    }

    private fun trackScreenEvent() {
        analyticsManager.trackEvent(R.string.event_profile_galmelor)
    }

    fun deletePolicy() {
        // The plate comes from the screen arguments, while series and number come from the loaded
        // policy.
        policyInfo?.let {
            val params = DeletePolicyUseCase.DeletePolicyParams(
                vehiclePlate = vehiclePlate,
                series = it.series,
                number = it.number
            )
            deleteGalmelorPolicyUseCase.launchCompletableWithParams(params) {
                // Only completion is handled, by returning to the previous screen with a deleted
                // flag.
                onComplete { viewState.navigateBackWithPolicyDeleted() }
            }
        }
    }

    fun closeScreen() {
        viewState.hideLoading()
    }

    fun showDeleteDialog() {
        // Uses the view's showError to display the delete confirmation title and message.
        viewState.showError(
            title = resources.getString(R.string.delete_policy_title),
            message = resources.getString(R.string.delete_policy_subtitle)
        )
    }

    fun readArguments(arguments: Bundle) {
        // A missing argument gives an empty plate, and the load still runs with it.
        vehiclePlate = arguments.getString("argument_vehicle_plate") ?: ""
        loadPolicyInfo()
    }

}
