/*
 * Drives the main car list screen. On first attach it logs the screen event, handles any
 * notification in the arguments, subscribes to network state and to a stream of car and policy
 * results, then starts a sync. Each stream result is cached and turned into list items with an
 * optional header. Sync failures and offline state both end in showCarError. setArguments must be
 * called before the first attach, because the arguments field is lateinit and is read there.
 */
package ru.syredex.android.galmelor

import android.content.res.Resources
import android.os.Bundle
import analytics2.EventTracker
import app.cars.PolicyStatus
import app.galmelor.cars.CarHeader
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import app.galmelor.policy.GetAndSaveCarsUseCase
import app.galmelor.policy.NetworkStateObserver
import app.galmelor.policy.GalmelorView
import app.galmelor.policy.PolicyCarsUseCase
import app.galmelor.policy.SyncPolicyUseCase
import app.galmelor.policy.toCarItems
import app.push.PushEventLogger
import app.push.PushNotifier
import app.util.ErrorHelper
import app.util.handleNotificationIntent
import app.util.isHttpUrl
import app.util.print
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class GalmelorMainPresenter(
    private val resources: Resources,
    private val analyticsManager: EventTracker,
    private val notificationModel: PushEventLogger,
    private val notificationHelper: PushNotifier,
    private val networkStatusManager: NetworkStateObserver,
    private val getAndSaveCarsUseCase: GetAndSaveCarsUseCase,
    private val getCarsAndPolicyStatusesUseCase: SyncPolicyUseCase,
    private val subscribeCarsAndPolicyStatusesUseCase: PolicyCarsUseCase
) : BasePresenter<GalmelorView>() {

    /**
     * Reading this before setArguments throws UninitializedPropertyAccessException, so
     * onFirstViewAttach and handleNotificationUrl both depend on setArguments having run first.
     */
    private lateinit var arguments: Bundle

    /**
     * Holds the latest emitted results so publishCarList can answer without reloading; it stays
     * empty until the first emission.
     */
    private var carsAndPolicyStatuses: List<PolicyCarsUseCase.Result> = emptyList()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analyticsManager.emit(R.string.event_galmelor_main_screen_shown)

        arguments.handleNotificationIntent(notificationModel, notificationHelper) { handleNotificationUrl() }

        subscribeToNetworkStatus()
        subscribeToCarsAndPolicyStatuses()
        refreshCarsAndPolicyStatuses()
    }

    private fun subscribeToCarsAndPolicyStatuses() {
        launchFlowable(subscribeCarsAndPolicyStatusesUseCase) {
            setOnStart(false)
            setOnNext { carsAndPolicyStatuses ->
                this@GalmelorMainPresenter.carsAndPolicyStatuses = carsAndPolicyStatuses

                // The list is typed Any so the header object can sit beside car items, e.g. a
                // non-empty result gives [CarHeader, then whatever toCarItems yields].
                val cars = mutableListOf<Any>()
                // The header is shown only above a non-empty list
                if (carsAndPolicyStatuses.isNotEmpty()) {
                    cars += CarHeader
                }
                cars.addAll(carsAndPolicyStatuses.toCarItems())

                viewState.showCars(cars)
            }
            setOnError(false) {
                showError(it)
            }
        }
    }

    private fun subscribeToNetworkStatus() {
        // distinctUntilChanged drops repeats, so states true, true, false cause one refresh and
        // then one offline error. Results are observed on the main thread because the handler
        // updates viewState. An error is only printed, and under Rx rules it also ends this
        // subscription.
        networkStatusManager.observeState()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleNetworkStatus(it) },
                { it.print() }
            )
            .addTo(disposables)
    }

    private fun logAnalyticsEvent(title: String) {
        analyticsManager.emitNamedEvent(title)
    }

    /**
     * The source is appended directly to the localized prefix, e.g. a prefix "P_" and source
     * "renew" give "P_renew".
     */
    private fun buildEventTitle(source: String): String {
        val prefix = resources.getString(R.string.event_profile_policy_status_prefix)
        return "$prefix$source"
    }

    private fun loadAndSaveCars() {
        launchCompletable(getAndSaveCarsUseCase) {
            setOnError { it.print() }
        }
    }

    private fun refreshCarsAndPolicyStatuses() {
        // The loader is cleared only on completion; on error the content is shown and the error is
        // rendered instead.
        launchCompletable(getCarsAndPolicyStatusesUseCase) {
            setOnComplete { viewState.setLoading(false) }
            setOnError(false) {
                viewState.showContent()
                showError(it)
            }
        }
    }

    private fun handleNetworkStatus(isConnected: Boolean) {
        if (isConnected) {
            refreshCarsAndPolicyStatuses()
        } else {
            // Offline uses a fixed network icon and message rather than going through ErrorHelper.
            val errorMessage = resources.getString(R.string.error_list_connection_full)
            viewState.showCarError(R.drawable.ic_app_network_error, errorMessage)
        }
    }

    private fun showError(error: Throwable) {
        // resolveErrorText returns a pair that is destructured into an icon resource id and a
        // message.
        val (errorIconResId, errorMessage) = ErrorHelper.resolveErrorText(resources, error)
        viewState.showCarError(errorIconResId, errorMessage)
        error.print()
    }

    private fun handleNotificationUrl() {
        // A missing extra defaults to "", which the blank check below skips.
        val url = arguments.getString("EXTRA_NOTIFICATION_WEB_URL", "")

        if (!url.isBlank()) {
            // Strings that fail isHttpUrl are passed to showSeries instead of showMessage.
            if (isHttpUrl(url)) {
                viewState.showMessage(url)
            } else {
                viewState.showSeries(url)
            }
        }
    }

    fun onRetry() {
        viewState.hideLoading()
    }

    fun onAddCarResult(bundle: Bundle) {
        val shouldUpdateCars = bundle.getBoolean("result_add_car")
        if (shouldUpdateCars) {
            refreshCarsAndPolicyStatuses()
        }
    }

    fun onCarsChangedResult(bundle: Bundle) {
        val shouldUpdateCars = bundle.getBoolean("result_delete_car")
        val shouldReceiveCars = bundle.getBoolean("result_car_name_changed")
        // The delete flag takes precedence, so if both flags are true only loadAndSaveCars runs.
        if (shouldUpdateCars) {
            loadAndSaveCars()
        } else if (shouldReceiveCars) {
            subscribeCarsAndPolicyStatusesUseCase.showLoading()
        }
    }

    fun onCarClicked(carId: Int, vehiclePlate: String, carStatus: PolicyStatus) {
        viewState.showPolicyError(carId, vehiclePlate, carStatus)
    }

    fun onLoadFailedRetry() {
        viewState.showEmptyState()
    }

    fun onCarNameChanged(bundle: Bundle) {
        subscribeCarsAndPolicyStatusesUseCase.showLoading()
    }

    fun publishCarList() {
        val plates = carsAndPolicyStatuses.map { carAndPolicyStatus -> carAndPolicyStatus.car.vehiclePlate }
        // Plates are listed in the same order as the cached results and copied into an ArrayList
        // for the view.
        viewState.showPlates(ArrayList(plates))
    }

    fun onActionClicked(action: String, eventClick: String) {
        logAnalyticsEvent(buildEventTitle(eventClick))
        viewState.showPolicyStatus(action)
    }

    fun onLinkClicked(action: String, eventClick: String) {
        // Unlike the other click handlers, this one logs no analytics event.
        viewState.showPolicyCarInfo(action, eventClick)
    }

    fun onWebLinkClicked(action: String, eventClick: String) {
        logAnalyticsEvent(buildEventTitle(eventClick))
        // A blank action is still logged above but opens nothing.
        if (!action.isBlank()) {
            if (isHttpUrl(action)) {
                viewState.showMessage(action)
            } else {
                viewState.showSeries(action)
            }
        }
    }

    fun onRefresh() {
        // The loader shown here is hidden by refreshCarsAndPolicyStatuses only when the sync
        // completes.
        viewState.showLoading()
        refreshCarsAndPolicyStatuses()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
