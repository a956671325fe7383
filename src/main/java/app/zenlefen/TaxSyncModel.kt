/*
 * Keeps the stored tax list in step with the server and publishes progress as a stream of
 * SyncResult states. A refresh runs one chain on the IO scheduler: it clears the auto-update
 * timestamp, syncs profile documents and payment types, preloads "tax", replaces the stored taxes
 * with the remote ones, resets the offers update time, then fetches popups. Callers subscribe
 * through observeTaxesState, which may start a refresh first. A successful non-empty refresh
 * stores its time in preferences, and that time limits automatic refreshes to one per hour. A
 * nested tracker times each stage and reports the timings to analytics.
 */
package app.zenlefen

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import analytics2.EventTracker
import api.ApiService
import app.counters.InsertPopupsUseCase
import app.db.tax.TaxEntity
import app.profile4.ProfileRepository
import app.settings3.OffersManager
import app.settings3.PreferencesManager
import app.util.ElapsedClock
import app.util.ListType
import app.util.ignoreThrowable
import app.util.tax.TaxUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.response.PreloadResponse
import ru.syredex.android.payment.PaymentTypesModel
import ru.rosinsurances.android.R

class TaxSyncModel(
    private val context: Context,
    private val preloadModel: PreloadRepository,
    private val paymentTypesModel: PaymentTypesModel,
    private val database: Database,
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager,
    private val offersManager: OffersManager,
    private val analyticsManager: EventTracker,
    private val systemClockProvider: ElapsedClock,
    private val syncProfileDocsUseCase: ProfileRepository,
    private val getPopupsUseCase: InsertPopupsUseCase
) {

    /**
     * Tells observeTaxesState whether to start a refresh before it returns the stream.
     */
    enum class RefreshMode {
        NO_REFRESH, OUTDATED, FORCED
    }

    /**
     * A refresh emits Loading, then Updating, and ends in CompleteTaxes or Error.
     */
    sealed class SyncResult {
        object Updating : SyncResult()
        object CompleteTaxes : SyncResult()
        object Loading : SyncResult()
        data class Error(val throwable: Throwable) : SyncResult()
    }

    /**
     * The running refresh chain; a new refresh disposes it before starting its own.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Set on the caller's thread in refreshTaxes and cleared on an IO thread in the callbacks,
     * hence volatile.
     */
    @Volatile
    private var loading: Boolean = false

    /**
     * Starts as CompleteTaxes so that a new subscriber at once receives the latest state.
     */
    private val taxesStateSubject: BehaviorSubject<SyncResult> =
        BehaviorSubject.createDefault(
            SyncResult.CompleteTaxes,
        )

    private val loadingTracker = TaxesLoadingTracker(context, analyticsManager, systemClockProvider)

    fun refreshIfNeeded(refresh: Boolean = true) {
        // A call made while a refresh is running is dropped unless it is forced: a forced one
        // starts the refresh again, so that it reads what changed since the running one began.
        if (loading && !refresh) return

        if (refresh) {
            refreshTaxes()
        } else {
            if (isAutoUpdateDue()) {
                refreshTaxes()
            }
        }
    }

    // Sends the current notification permission state to the server, ignoring failures.
    private fun scheduleSync() {
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val pushCheck = apiService.setPushNotificationState(enabled)
        pushCheck
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Only pushes a state; it neither touches the loading flag nor stops a running chain.
     */
    fun emitCompleteState() {

        taxesStateSubject.onNext(SyncResult.CompleteTaxes)
    }

    private fun syncProfileDocs(): Completable {
        return syncProfileDocsUseCase.getProfile()
    }

    // Removes stored taxes that are no longer present remotely and stores the remote taxes with a positive amount.
    private fun combineTaxesWithPreload(response: PreloadResponse): Single<PreloadResponse> {
        // Both lists load in parallel, and the zipper returns the delete-then-upsert Completable,
        // which flatMapCompletable runs. Example: local documents A, B, C and remote-with-amount
        // B, C, D delete A's rows and upsert B, C, D.
        return Single.zip(
            getRemoteTaxes(),
            database.taxDao().getAll().map { it.toTaxes() }
        ) { remote, local ->
            val remoteWithAmount = remote.keepTaxesWithAmount()
            // This compares whole Tax values, so a changed local tax also lands here; its rows are
            // deleted and the upsert re-adds the remote version.
            val toDelete =
                local.filterNot { l -> remoteWithAmount.any { it == l } }.map { it.document }
            database.taxDao().deleteByIds(
                local
                    .filter { toDelete.contains(it.document) }
                    .map { it.id }
            ).andThen(database.taxDao().upsertAll(remoteWithAmount.map { it.toEntity() }))
        }.flatMapCompletable {
            it
        }.andThen(Single.just(response))
    }

    private fun List<TaxEntity>.toTaxes() = TaxUtils.toTaxes(this)

    /**
     * A null list becomes empty, and amounts of zero or below are dropped.
     */
    private fun List<Tax>?.keepTaxesWithAmount() = this.orEmpty().filter { it.amount > 0 }


    /**
     * Records the tax-list stage end in the tracker at the moment the list arrives, then passes
     * the list on unchanged.
     */
    private fun getRemoteTaxes() =
        apiService.getTaxesList("all")
            .map { it.taxes }
            .flatMap { taxes ->
                Completable.fromAction { loadingTracker.onTaxListCompleted(taxes.isEmpty()) }
                    .andThen(Single.just(taxes))
            }

    /**
     * Due when the stored time is more than 3,600,000 ms from now. After a reboot, stored
     * 10,000,000 against now 2,000,000 gives 8,000,000, so the refresh is due.
     */
    private fun isAutoUpdateDue(): Boolean {
        return Math.abs(
            systemClockProvider.elapsedRealtime() - preferencesManager.getLong(
                KEY_LAST_TAX_AUTO_UPDATE,
                0L
            )
        ) > 60 * 60 * 1000
    }

    /**
     * These first steps run on the calling thread; everything inside the chain runs on IO after
     * subscription.
     */
    private fun refreshTaxes() {
        loading = true
        loadingTracker.reportLoadingStart()
        scheduleSync()
        loadDisposable?.dispose()
        loadDisposable = Single.fromCallable {
            taxesStateSubject.onNext(SyncResult.Loading)
            // Clears the stored time first, so a run that fails or returns empty data leaves the
            // next non-forced call due.
            resetLastUpdateTime()
        }.flatMap {
            val profileDocsSync = syncProfileDocs()
            // Updating is emitted when the profile Completable is built, which is before the
            // profile sync has actually run.
            taxesStateSubject.onNext(SyncResult.Updating)
            profileDocsSync.andThen(Single.just(it))
        }
            .flatMap {
                paymentTypesModel.syncPaymentTypes().andThen(Single.just(it))
            }
            .flatMap {
                // Drops the Unit carried so far; from here on, the preload response is what flows
                // through the chain.
                preloadModel.preload("tax")
            }
            .flatMap { preloadResponse ->
                loadingTracker.onPreloadCompleted(preloadResponse.emptyData)
                combineTaxesWithPreload(preloadResponse)
            }
            .flatMap { preloadResponse ->
                Completable.fromAction { offersManager.resetLastUpdateTime() }
                    .andThen(Single.just(preloadResponse))
            }
            .flatMap { preloadResponse ->
                getPopupsUseCase
                    .fetchAndStore(ListType.TAX_LIST)
                    .onErrorComplete()
                    .andThen(Single.just(preloadResponse))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(this::onUpdateSuccess, this::onUpdateError)
    }

    private fun onUpdateSuccess(response: PreloadResponse) {
        loading = false
        loadingTracker.reportLoadingEnd(isError = false)
        // An empty preload keeps the timestamp at 0, so the next OUTDATED request refreshes again.
        if (!response.emptyData) {
            preferencesManager.putLong(KEY_LAST_TAX_AUTO_UPDATE, systemClockProvider.elapsedRealtime())
        }
        taxesStateSubject.onNext(SyncResult.CompleteTaxes)
    }

    private fun onUpdateError(e: Throwable) {
        loading = false
        loadingTracker.reportLoadingEnd(isError = true)
        ignoreThrowable(e)
        // Subscribers receive the failure as a state; the stream itself does not terminate.
        taxesStateSubject.onNext(SyncResult.Error(e))
    }

    fun observeTaxesState(refreshMode: RefreshMode): Flowable<SyncResult> {
        when(refreshMode) {
            RefreshMode.OUTDATED -> refreshIfNeeded(false)
            RefreshMode.FORCED -> refreshIfNeeded(true)
            RefreshMode.NO_REFRESH -> Unit
        }
        // With LATEST, a slow consumer skips intermediate states and sees only the most recent
        // one.
        return taxesStateSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun resetLastUpdateTime() {
        // Zero makes isAutoUpdateDue true once elapsedRealtime passes one hour.
        preferencesManager.putLong(KEY_LAST_TAX_AUTO_UPDATE, 0)
    }

    /**
     * Stores stage end times as elapsed-realtime milliseconds and reports them as whole seconds
     * since startTime.
     */
    private class TaxesLoadingTracker(
        private val context: Context,
        private val analyticsManager: EventTracker,
        private val systemClockProvider: ElapsedClock
    ) {
        private var startTime: Long = 0
        private var preloadEndTime: Long? = null
        private var taxListEndTime: Long? = null
        private var fullEndTime: Long? = null
        private var preloadEmpty: Boolean? = null
        private var taxListEmpty: Boolean? = null

        private fun resetTimes() {
            preloadEndTime = null
            taxListEndTime = null
            fullEndTime = null
            preloadEmpty = null
            taxListEmpty = null
        }

        private fun elapsedSecondsSince(time: Long?): Long? {
            // A null time stays null, so its parameter is omitted. Example: start 10,000 and end
            // 12,750 gives 2,750 ms, truncated to 2 seconds.
            return time?.let { TimeUnit.MILLISECONDS.toSeconds(it - startTime) }
        }

        fun onPreloadCompleted(isEmpty: Boolean) {
            preloadEndTime = systemClockProvider.elapsedRealtime()
            preloadEmpty = isEmpty
        }

        fun onTaxListCompleted(isEmpty: Boolean) {
            taxListEndTime = systemClockProvider.elapsedRealtime()
            taxListEmpty = isEmpty
        }

        /**
         * Only stages that reached their callback add parameters; the full time and the error flag
         * are always included.
         */
        fun reportLoadingEnd(isError: Boolean) {
            fullEndTime = systemClockProvider.elapsedRealtime()
            val eventParams = mutableMapOf<String, Any>()
            elapsedSecondsSince(preloadEndTime)?.let {
                eventParams[context.getString(R.string.event_taxes_loading_end_time_preload)] = it
            }
            elapsedSecondsSince(taxListEndTime)?.let {
                eventParams[context.getString(R.string.event_taxes_loading_end_time_taxlist)] = it
            }
            elapsedSecondsSince(fullEndTime)?.let {
                eventParams[context.getString(R.string.event_taxes_loading_end_time_full)] = it
            }
            preloadEmpty?.let {
                eventParams[context.getString(R.string.event_taxes_loading_end_is_preload_empty)] = it
            }
            taxListEmpty?.let {
                eventParams[context.getString(R.string.event_taxes_loading_end_is_taxlist_empty)] = it
            }

            eventParams[context.getString(R.string.event_taxes_loading_end_is_error)] = isError
            analyticsManager.emit(
                R.string.event_taxes_loading_end,
                eventParams
            )
        }

        fun reportLoadingStart() {
            startTime = systemClockProvider.elapsedRealtime()
            // Clears the previous run's stage values so they do not appear in this run's report.
            resetTimes()
            analyticsManager.trackEvent(R.string.event_taxes_loading_start)
        }
    }

    companion object {
        private const val KEY_LAST_TAX_AUTO_UPDATE = "last_tax_auto_update"
    }
}
