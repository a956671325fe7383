/*
 * Decides where the preload screen leads. When the view first attaches, the presenter listens to
 * the fines sync stream, fetches a fines summary once sync completes, and routes the view to
 * prepay or to main. Prepay needs unpaid or pending items, or accruals or overdue items when
 * feature 298 is on. An error in the sync or in the fetch also leads to main. Each route is
 * tracked as an analytics event before the view is told.
 */
package ru.syredex.android.registration.inner.preload

import analytics2.EventTracker
import app.fines2.FinesRepository
import app.zenlefen.ZenleFenModel
import observers.SuccessErrorCallback
import payment.view.FinesSummary
import app.preload.view.PreloadView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import app.settings3.FeatureManager
import rx.subscribers.AsyncSubscriber

class FinesPreloadPresenter(
    private val analyticsManager: EventTracker,
    private val featureManager: FeatureManager,
    private val zenleFenModel: ZenleFenModel,
    private val finesModel: FinesRepository,
) : BasePresenter<PreloadView>() {

    /**
     * Read once in onFirstViewAttach, while showPrepay asks the feature manager again instead of
     * using this copy.
     */
    private var featureEnabled = false

    private fun loadFines() {
        subscribeSingle(finesModel.getFinesSummary(), object :
            SuccessErrorCallback<FinesSummary>() {
            override fun onSuccess(items: FinesSummary) {
                // Example: a summary with no unpaid or pending items but one overdue order goes to
                // prepay only when featureEnabled is true, and otherwise goes to main.
                if (items.hasUnpaidOrPending() ||
                    (featureEnabled && items.hasAccrualsOrOverdue())) {
                    showPrepay(items)
                } else {
                    showTalveVikScreen()
                }
            }
            override fun onError(e: Throwable) {
                showTalveVikScreen()
            }
        })
    }

    private fun showTalveVikScreen() {
        trackEvent(R.string.event_preload_screen_open_talvevik)
        viewState.openMain()
    }

    private fun showPrepay(summary: FinesSummary) {
        val isFeatureEnabled = featureManager.isEnabled(298)

        val additionalFines = if (isFeatureEnabled) {
            summary.additionalAccrualFines.map {it.id}
        } else emptyList()

        val overdueOrders = if (isFeatureEnabled) {
            summary.overdueOrders.map {it.id}
        } else emptyList()

        // With the feature off both additions are empty lists, so only the base unpaid fine ids
        // and pending order ids are sent.
        val unpaidFines =
            summary.unpaidFines.map { it.id } + additionalFines
        val pendingOrders =
            summary.pendingOrders.map { it.id } + overdueOrders
        trackEvent(R.string.event_preload_screen_open_prepay)
        viewState.openPrepay(unpaidFines, pendingOrders)
    }

    private fun syncFineModel() {
        subscribeFlowable(zenleFenModel.getFinesStateFlow(), object : AsyncSubscriber<ZenleFenModel.FinesState>() {
            override fun onNext(syncResult: ZenleFenModel.FinesState) {
                // Other states are ignored. Each Complete emission starts a new summary fetch, so
                // repeated Complete states mean repeated fetches and navigations.
                if (syncResult is ZenleFenModel.FinesState.Complete) loadFines()
            }

            override fun onError(e: Throwable) {
                showTalveVikScreen()
            }
            override fun onComplete() {}
        })
    }

    private fun trackEvent(eventResId: Int) {
        analyticsManager.trackEvent(eventResId)
    }

    override fun onFirstViewAttach() {
        // The flag is set before syncFineModel subscribes, so the summary callback sees it.
        featureEnabled = featureManager.isEnabled(298)
        syncFineModel()
        trackEvent(R.string.event_preload_screen_show)
    }
}
