/*
 * Keeps the local database of fines, orders and profile documents in step with the server, and
 * publishes progress as a stream of FinesState values. A sync runs as one RxJava chain on the io
 * scheduler: the preload request, then payment types, then the profile download with deletion of
 * local documents the server no longer lists, then one fines request per stored transport, DL and
 * INN document, then pruning of stale fines and orders, and finally offers. syncState decides
 * whether a new sync request is ignored, started or restarts the running chain. The shared
 * documentSyncResult object collects each document's outcome, so getRemoveParams can build the set
 * of fine and order ids still in use. A stored timestamp limits automatic syncs to one per hour.
 */
package app.zenlefen

import analytics2.EventTracker
import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import api.ApiService
import app.cache.MemCache
import app.models.RecordKey as Hash
import app.models.RecordKey.IdType
import hashdb.HashEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import app.settings3.FeatureManager
import app.zenlefen.PreloadRepository
import app.settings3.OffersManager
import app.settings3.PreferencesManager
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.network.response.TalveVikResponse
import ru.syredex.android.common.network.response.PreloadResponse
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import ru.rosinsurances.android.R
import app.di.repositories.PaymentItemsSync
import app.util.InsuranceFeatureFlags
import app.util.logError
import app.util.logValue

/**
 * Синхронизирует штрафы, заказы и документы профиля с сервером
 * и публикует состояние загрузки через [getFinesStateFlow].
 */
class ZenleFenModel(
    private val context: Context,
    private val preloadModel: PreloadRepository,
    private val paymentTypesModel: PaymentTypesModel,
    private val analyticsManager: EventTracker,
    private val database: Database,
    private val apiService: ApiService,
    private val memCache: MemCache,
    private val preferencesManager: PreferencesManager,
    private val removeDeadFinesAndOrderUseCase: PaymentItemsSync,
    val offersManager: OffersManager,
    private val flavorProvider: InsuranceFeatureFlags,
    private val featureManager: FeatureManager
) {

    /**
     * A BehaviorSubject replays its latest state to each new subscriber of getFinesStateFlow. It
     * starts as an empty Complete, which lets shouldAutoUpdate pass when init runs.
     */
    private val finesStateSubject: BehaviorSubject<FinesState> =
        BehaviorSubject.createDefault<FinesState>(FinesState.Complete())
    /**
     * Written from io threads inside the sync chain and read by syncFines on whatever thread calls
     * it, so it is volatile to keep each read current.
     */
    @Volatile
    private var syncState: SyncState = SyncState.COMPLETE
    /**
     * A single instance is reused by every sync. Its maps are only written by document id, and the
     * same object is passed to onNext each time, so subscribers hold a reference that changes
     * after they receive it.
     */
    private val documentSyncResult = FinesState.Document()
    /**
     * Holds the running sync chain, so that startPreload can dispose of it before building a
     * replacement.
     */
    private var preloadDisposable: Disposable? = null
    /**
     * Set just before the preload request. Both the preload duration and the full-sync duration
     * are measured from it.
     */
    private var preloadStartTime = 0L

    /**
     * COMPLETE means idle. PRELOAD lasts from startPreload until payment types are synced. LOADING
     * lasts from the profile step until success or error.
     */
    enum class SyncState {
        COMPLETE,
        PRELOAD,
        LOADING
    }

    sealed class FinesState {

        /**
         * With empty sets this marks the end of a whole sync. With ids it is the result stored for
         * one document inside Document.
         */
        data class Complete(
            val fineIds: Set<Long> = emptySet(),
            val ordersIds: Set<Long> = emptySet()
        ) : FinesState()

        /**
         * Emitted once at the start of a sync, and also stored per document while that document's
         * fines request is pending.
         */
        object Loading : FinesState()

        /**
         * Maps each document id to its own state, with separate maps for transports, DLs and INNs.
         */
        data class Document(
            val car: HashMap<Long, FinesState> = HashMap(),
            val dl: HashMap<Long, FinesState> = HashMap(),
            val inn: HashMap<Long, FinesState> = HashMap()
        ) : FinesState()

        /**
         * Used both for a failed whole sync and, inside Document, for a single failed document.
         */
        data class Error(val throwable: Throwable) : FinesState()
    }

    /**
     * Groups ids of the five document kinds. It serves both as a snapshot of stored ids and as the
     * list of ids to delete.
     */
    internal data class RemoveData(
        val transportIds: List<Long>,
        val dlIds: List<Long>,
        val innIds: List<Long>,
        val passportIds: List<Long>,
        val organizationIds: List<Long>
    ) {
        /**
         * The ids of each kind for which keep holds, given the same kind's ids in other.
         */
        fun filter(other: RemoveData, keep: (Long, List<Long>) -> Boolean) = RemoveData(
            transportIds.filter { keep(it, other.transportIds) },
            dlIds.filter { keep(it, other.dlIds) },
            innIds.filter { keep(it, other.innIds) },
            passportIds.filter { keep(it, other.passportIds) },
            organizationIds.filter { keep(it, other.organizationIds) }
        )
    }

    /**
     * On first launch the stored time defaults to 0 and the state is Complete, so a sync starts
     * here unless the flavor disables auto-update.
     */
    init {
        if (shouldAutoUpdate()) {
            syncFines()
        }
    }

    /**
     * With LATEST, a slow subscriber skips intermediate states and receives only the newest one.
     */
    fun getFinesStateFlow(): Flowable<FinesState> =
        finesStateSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * loadAll = true forces a sync; false starts one only when shouldAutoUpdate allows it. For
     * example, syncFines(false) 30 minutes after a successful sync does nothing.
     */
    fun syncFines(loadAll: Boolean = true) {
        when (syncState) {
            SyncState.COMPLETE -> {
                if (loadAll || shouldAutoUpdate()) {
                    startPreload()
                }
            }

            // A forced request restarts the chain, because startPreload disposes of the running
            // one. An automatic request is ignored.
            SyncState.LOADING -> {
                if (loadAll) {
                    startPreload()
                }
            }

            // Every request is ignored here, forced or not.
            SyncState.PRELOAD -> {
                // предзагрузка уже идёт
            }
        }
    }

    private fun startPreload() {
        // Set before anything else, so that a syncFines call arriving during setup lands in the
        // PRELOAD branch.
        syncState = SyncState.PRELOAD
        // Fire-and-forget. onErrorComplete swallows its errors, so this report can never fail or
        // delay the sync.
        sendPreloadStats()
        // Disposing of the earlier chain stops its remaining steps and its success or error
        // callbacks from running alongside the new one.
        preloadDisposable?.dispose()

        // Each step returns Single.just(it) after its own work, so the preload response is passed
        // down to onPreloadSuccess. An error in any step skips the rest and goes to
        // onPreloadError.
        preloadDisposable = Single.fromCallable {
            // Runs inside fromCallable, so Loading is emitted on an io thread once the chain is
            // subscribed, not on the caller's thread.
            finesStateSubject.onNext(FinesState.Loading)
            // The stored time stays 0 until onPreloadSuccess writes the real one. A sync that is
            // disposed or fails therefore leaves the hourly limit already expired.
            preferencesManager.putLong(FINES_LAST_UPDATE_TIME_KEY, 0L)
        }
            .flatMap {
                preloadStartTime = System.currentTimeMillis()
                preloadModel.preload("")
            }
            .flatMap {
                // Measures only the preload request, from preloadStartTime to its response.
                reportPreloadDuration()
                paymentTypesModel.syncPaymentTypes().andThen(Single.just(it))
            }
            .flatMap {
                // From this point, a forced syncFines restarts the chain instead of being ignored.
                syncState = SyncState.LOADING
                loadProfileAndStore().andThen(Single.just(it))
            }
            .flatMap { loadFinesByHashes().andThen(Single.just(it)) }
            .flatMap { removeDeadFinesAndOrderUseCase.execute(getRemoveParams()).andThen(Single.just(it)) }
            .flatMap { Completable.defer { offersManager.loadOffersSync() }.andThen(Single.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response -> onPreloadSuccess(response) },
                { error -> onPreloadError(error) }
            )
    }

    /**
     * Marks the model idle, stores the success time for shouldAutoUpdate, and replaces the
     * per-document state with an empty Complete. It then logs the time since preloadStartTime.
     */
    private fun onPreloadSuccess(preloadResponse: PreloadResponse) {
        syncState = SyncState.COMPLETE
        preferencesManager.putLong(FINES_LAST_UPDATE_TIME_KEY, System.currentTimeMillis())
        finesStateSubject.onNext(FinesState.Complete())
        reportFullDuration()
    }

    /**
     * Returning to COMPLETE lets the next syncFines start a new chain. The Error state also makes
     * shouldAutoUpdate true whatever the stored time.
     */
    private fun onPreloadError(throwable: Throwable) {
        logError(throwable)
        syncState = SyncState.COMPLETE
        finesStateSubject.onNext(FinesState.Error(throwable))
    }

    /**
     * Reports whether the system allows notifications for the app, read through
     * NotificationManagerCompat at the moment the sync starts.
     */
    private fun sendPreloadStats() {
        apiService.sendNotificationsEnabled(NotificationManagerCompat.from(context).areNotificationsEnabled())
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Adds only the values that are passed. Each caller passes exactly one, so each event has a
     * single key, for example {"talvevik": 3}.
     */
    private fun reportLoadingTime(preload: Long? = null, talvevik: Long? = null, full: Long? = null) {
        val params = LinkedHashMap<String, Any>()
        if (preload != null) {
            params["preload"] = preload
        }
        if (talvevik != null) {
            params["talvevik"] = talvevik
        }
        if (full != null) {
            params["full"] = full
        }
        analyticsManager.logEvent(R.string.event_loading_talvevik, params)
    }

    private fun reportPreloadDuration() {
        // toSeconds truncates, so 2999 ms is reported as 2.
        reportLoadingTime(preload = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - preloadStartTime))
    }

    /**
     * startTime comes from loadFineByDocument, so each document's request is reported as its own
     * event.
     */
    private fun reportTalvevikDuration(startTime: Long) {
        reportLoadingTime(talvevik = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime))
    }

    private fun reportFullDuration() {
        reportLoadingTime(full = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - preloadStartTime))
    }

    /**
     * True only when auto-update is enabled and either the state is Error, or the state is
     * Complete and more than an hour has passed. For example, with the last success at 10:00 it
     * turns true after 11:00. It is always false while the state is Loading or Document.
     */
    private fun shouldAutoUpdate(): Boolean {
        val state = finesStateSubject.value
        return !flavorProvider.isAutoUpdateDisabled() && (
            System.currentTimeMillis() > preferencesManager.getLong(FINES_LAST_UPDATE_TIME_KEY, 0L) + AUTO_UPDATE_INTERVAL &&
            state is FinesState.Complete ||
            state is FinesState.Error)
    }

    /**
     * mergeDelayError subscribes to all per-document loads at once, each on an io thread. It waits
     * for every one to finish, then fails if any of them failed, which sends the whole sync to
     * onPreloadError.
     */
    private fun loadFinesByHashes(): Completable =
        getHashValue().flatMapCompletable { Completable.mergeDelayError(it) }

    /**
     * Converts each stored hash row to a RecordKey so getHashValue can read its type, document id
     * and version.
     */
    private fun getHashes(): Single<List<Hash>> =
        database.hashDao().getAll().map { list -> list.map { it.toHash() } }

    private fun getTransportIds(): Single<List<Long>> =
        database.transportDao().getAllTransports().map { list -> list.map { it.id } }

    private fun getDlIds(): Single<List<Long>> =
        database.dlDao().getAll().map { list -> list.map { it.id } }

    /**
     * When the feature check returns false, the INN list is empty, so no INN fines are requested.
     */
    private fun getInnIds(): Single<List<Long>> =
        Single.fromCallable { featureManager.isEnabled(319) }
            .flatMap { hasFeature ->
                if (hasFeature) {
                    database.innDao().getAll().map { list -> list.map { it.id } }
                } else {
                    Single.just(listOf())
                }
            }

    // Для каждого документа создаёт загрузку штрафов с сохранённой версией хэша
    private fun getHashValue(): Single<List<Completable>> =
        Singles.zip(getHashes(), getTransportIds(), getDlIds(), getInnIds()) { hashes, transportIds, dlIds, innIds ->
            val transportVersions = HashMap<Long, String?>()
            val dlVersions = HashMap<Long, String?>()
            val innVersions = HashMap<Long, String?>()
            val completables = ArrayList<Completable>()
            // Builds a map from document id to stored version for each kind. A hash with a null id
            // is filed under key 0, and a later hash for the same id overwrites the earlier one.
            hashes.forEach { hash ->
                when (hash.type) {
                    IdType.TRANSPORT -> transportVersions[hash.carId ?: 0L] = hash.version
                    IdType.DL -> dlVersions[hash.dlId ?: 0L] = hash.version
                    IdType.INN -> innVersions[hash.innId ?: 0L] = hash.version
                }
            }
            // A document with no stored hash gets a null version from the map lookup.
            transportIds.forEach { id ->
                documentSyncResult.car[id] = FinesState.Loading
                completables.add(
                    loadFineByDocument(id, IdType.TRANSPORT, transportVersions[id]).subscribeOn(Schedulers.io())
                )
            }
            dlIds.forEach { id ->
                documentSyncResult.dl[id] = FinesState.Loading
                completables.add(
                    loadFineByDocument(id, IdType.DL, dlVersions[id]).subscribeOn(Schedulers.io())
                )
            }
            innIds.forEach { id ->
                documentSyncResult.inn[id] = FinesState.Loading
                completables.add(
                    loadFineByDocument(id, IdType.INN, innVersions[id]).subscribeOn(Schedulers.io())
                )
            }
            // Every document is published as Loading before any request starts. The Completables
            // are only built here, and mergeDelayError runs them.
            finesStateSubject.onNext(documentSyncResult)
            completables
        }

    /**
     * startTalvevikTime is set when the chain is subscribed, so the reported duration covers only
     * the network request.
     */
    private fun loadFineByDocument(id: Long, type: IdType, version: String?): Completable {
        var startTalvevikTime = 0L
        return Single.fromCallable { System.currentTimeMillis() }
            .flatMap { time ->
                startTalvevikTime = time
                // A null version is sent as the text "null", since toString on a null String?
                // returns that.
                apiService.getTalveVik(id, type.value, version.toString())
            }
            .flatMap { response ->
                reportTalvevikDuration(startTalvevikTime)
                // Either returns the response untouched, when the version is unchanged, or writes
                // it to the database first.
                handleTalveVik(id, type, version, response)
            }
            .flatMapCompletable { response ->
                val fineIds = (response.fines?.map { it.id } ?: emptyList()).toHashSet()
                fineIds.addAll(response.orders?.mapNotNull { it.fine?.id } ?: emptyList())
                val orderIds = (response.orders?.map { it.id } ?: emptyList()).toHashSet()
                // Loads for different documents finish on different io threads and write the same
                // HashMaps, so each write and its emission run under one lock.
                synchronized(documentSyncResult) {
                    when (type) {
                        IdType.TRANSPORT -> documentSyncResult.car[id] = FinesState.Complete(fineIds, orderIds)
                        IdType.DL -> documentSyncResult.dl[id] = FinesState.Complete(fineIds, orderIds)
                        IdType.INN -> documentSyncResult.inn[id] = FinesState.Complete(fineIds, orderIds)
                    }
                    finesStateSubject.onNext(documentSyncResult)
                }
                Completable.complete()
            }
            .onErrorResumeNext { error ->
                synchronized(documentSyncResult) {
                    // The failure is recorded for this document only, then rethrown so that
                    // mergeDelayError still reports it.
                    when (type) {
                        IdType.TRANSPORT -> documentSyncResult.car[id] = FinesState.Error(error)
                        IdType.DL -> documentSyncResult.dl[id] = FinesState.Error(error)
                        IdType.INN -> documentSyncResult.inn[id] = FinesState.Error(error)
                    }
                    finesStateSubject.onNext(documentSyncResult)
                }
                Completable.error(error)
            }
    }

    // Если версия ответа совпадает с сохранённой, данные не обновляются
    // The version is stored once the fines and orders are: a sync restarted in between loads them again.
    private fun handleTalveVik(
        id: Long,
        type: IdType,
        version: String?,
        response: TalveVikResponse
    ): Single<TalveVikResponse> =
        if (!response.version.isNullOrEmpty() && response.version == version) {
            // A null or empty version never counts as a match. On a match nothing is written, but
            // the response is still returned, so its ids are still recorded in documentSyncResult.
            Single.just(response)
        } else {
            // Fines are saved before orders, so that order fines saved afterwards keep isOrderFine
            // set to true. The caches are cleared last, after every write has succeeded.
            saveFines(response)
                .flatMap { saveFineCount(it) }
                .flatMap { saveOrders(it) }
                .flatMap { updateHash(id, type, it) }
                .flatMap { markFinesLoaded(id, type, it) }
                .flatMap { memCache.fineCache.clear(it) }
                .flatMap { memCache.orderCache.clear(it) }
        }

    /**
     * Updates the version on the existing hash row for this document. If the lookup fails for any
     * reason, onErrorReturn builds a new row instead, and the insert then writes whichever one
     * resulted.
     */
    private fun updateHash(id: Long, type: IdType, response: TalveVikResponse): Single<TalveVikResponse> {
        val hashDao = database.hashDao()
        val hash = when (type) {
            IdType.TRANSPORT -> hashDao.getByTransport(id)
                .map { it.apply { version = response.version } }
                .onErrorReturn {
                    HashEntity(transportId = id, type = IdType.TRANSPORT.value, version = response.version)
                }
            IdType.DL -> hashDao.getByDl(id)
                .map { it.apply { version = response.version } }
                .onErrorReturn {
                    HashEntity(dlId = id, type = IdType.DL.value, version = response.version)
                }
            IdType.INN -> hashDao.getByInn(id)
                .map { it.apply { version = response.version } }
                .onErrorReturn {
                    HashEntity(innId = id, type = IdType.INN.value, version = response.version)
                }
        }
        return hash
            .flatMapCompletable { hashDao.insert(it) }
            .andThen(Single.just(response))
    }

    /**
     * When the response has no fines list, nothing is written. Otherwise each remote fine takes
     * its flags from the stored copy before all of them are inserted.
     */
    private fun saveFines(response: TalveVikResponse): Single<TalveVikResponse> =
        response.fines?.let { remoteFines ->
            database.fineDao().getAll()
                .map { list -> list.map { it.toFine() } }
                .map { list -> list.associateBy { it.id } }
                .map { localFinesMap ->
                    val currentTimeMillis = System.currentTimeMillis()
                    remoteFines.forEach { fine ->
                        val localFine = localFinesMap[fine.id]
                        if (localFine != null) {
                            fine.isNewFine = localFine.isNewFine
                            fine.isOrderFine = localFine.isOrderFine
                            // Keeps the first-seen time. A stored fine with a null creationDate
                            // gets the current time.
                            fine.creationDate = localFine.creationDate ?: currentTimeMillis
                        } else {
                            // A fine not stored before is flagged as new, and its isOrderFine is
                            // left as the server sent it.
                            fine.isNewFine = true
                            fine.creationDate = currentTimeMillis
                        }
                    }
                    remoteFines
                }
                .flatMapCompletable { fines ->
                    database.fineDao().insert(*fines.map { it.toEntity() }.toTypedArray())
                }
                .andThen(Single.just(response))
        } ?: Single.just(response)

    /**
     * Only the transport whose id is the response's carId has its count updated.
     */
    private fun saveFineCount(response: TalveVikResponse): Single<TalveVikResponse> =
        response.finesCount?.let { fineCount ->
            database.transportDao().updateFinesCount(fineCount.carId, fineCount.count)
                .andThen(Single.just(response))
        } ?: Single.just(response)

    /**
     * Works in two phases. First the orders are merged with stored orders and inserted. Then the
     * fines attached to those orders are merged with the stored order fines and inserted with
     * isOrderFine set.
     */
    private fun saveOrders(response: TalveVikResponse): Single<TalveVikResponse> =
        response.orders?.let { remoteOrders ->
            database.orderDao().getAll()
                .map { list -> list.map { it.toOrder() } }
                .map { list -> list.associateBy { it.id } }
                .map { localOrderMap ->
                    val currentTimeMillis = System.currentTimeMillis()
                    // Same merge as for fines. A stored order keeps its isNewOrder and
                    // creationDate, and an unseen order is flagged as new with the current time.
                    remoteOrders.forEach { order ->
                        val localOrder = localOrderMap[order.id]
                        if (localOrder != null) {
                            order.isNewOrder = localOrder.isNewOrder
                            order.creationDate = localOrder.creationDate ?: currentTimeMillis
                        } else {
                            order.isNewOrder = true
                            order.creationDate = currentTimeMillis
                        }
                    }
                    remoteOrders
                }
                .flatMap { orders ->
                    database.orderDao().insert(*remoteOrders.map { it.toDomain() }.toTypedArray())
                        .andThen(Single.just(orders.mapNotNull { it.fine }))
                }
                .map { remoteOrders.mapNotNull { it.fine } }
                .flatMap { remoteFines ->
                    database.fineDao().getAllOrderFines()
                        .map { list -> list.map { it.toFine() } }
                        .map { list -> list.associateBy { it.id } }
                        .map { localFinesMap ->
                            val currentTimeMillis = System.currentTimeMillis()
                            // Remote fines are matched only against the rows returned by
                            // getAllOrderFines. Any fine missing from those rows is treated as
                            // unseen and flagged as new.
                            remoteFines.forEach { fine ->
                                val localFine = localFinesMap[fine.id]
                                if (localFine != null) {
                                    fine.isNewFine = localFine.isNewFine
                                    // Forced to true whatever the local or remote value.
                                    fine.isOrderFine = true
                                    fine.creationDate = localFine.creationDate ?: currentTimeMillis
                                } else {
                                    fine.isNewFine = true
                                    fine.isOrderFine = true
                                    fine.creationDate = currentTimeMillis
                                }
                            }
                            remoteFines
                        }
                }
                .flatMapCompletable { fines ->
                    database.fineDao().insert(*fines.map { it.toEntity() }.toTypedArray())
                }
                .andThen(Single.just(response))
        } ?: Single.just(response)

    /**
     * INN documents have no loaded flag, so the response passes through without a write.
     */
    private fun markFinesLoaded(id: Long, type: IdType, response: TalveVikResponse): Single<TalveVikResponse> =
        when (type) {
            IdType.TRANSPORT -> database.transportDao().setFinesLoaded(id).andThen(Single.just(response))
            IdType.DL -> database.dlDao().setFinesLoaded(id).andThen(Single.just(response))
            IdType.INN -> Single.just(response)
        }

    /**
     * Only documents whose state is Complete contribute ids, while Error and Loading entries add
     * nothing. For example, a car with fines {1, 2} and a DL with fines {2, 5} give {1, 2, 5}.
     */
    private fun getRemoveParams(): PaymentItemsSync.Params {
        val car = documentSyncResult.car.values.filterIsInstance<FinesState.Complete>()
        val dl = documentSyncResult.dl.values.filterIsInstance<FinesState.Complete>()
        val inn = documentSyncResult.inn.values.filterIsInstance<FinesState.Complete>()
        val fineIds = car.map { it.fineIds }.flatten().toHashSet()
        fineIds.addAll(dl.map { it.fineIds }.flatten().toHashSet())
        fineIds.addAll(inn.map { it.fineIds }.flatten().toHashSet())
        val orderIds = car.map { it.ordersIds }.flatten().toHashSet()
        orderIds.addAll(dl.map { it.ordersIds }.flatten().toHashSet())
        orderIds.addAll(inn.map { it.ordersIds }.flatten().toHashSet())
        return PaymentItemsSync.Params(fineIds, orderIds)
    }

    /**
     * first() throws on an empty profiles list, which fails the whole sync. The local ids are read
     * before the request and again after the deletions, so that the profile read before a change
     * does not undo it: a document added while the request ran is not deleted, and one deleted
     * meanwhile is not stored again.
     */
    private fun loadProfileAndStore(): Completable = getLocalIds().flatMapCompletable { before ->
        apiService.getProfile()
            .map { response -> response.profiles.first() }
            .flatMap { profile -> syncProfileEntities(profile, before) }
            .flatMap { profile ->
                getLocalIds().map { now -> withoutDeleted(profile, before.filter(now) { id, left -> id !in left }) }
            }
            .flatMapCompletable { profile -> persistProfile(profile) }
    }

    /**
     * The ids of the stored documents of each kind that syncProfileEntities removes.
     */
    private fun getLocalIds(): Single<RemoveData> =
        Singles.zip(
            getTransportIds(),
            getDlIds(),
            database.innDao().getAll().map { list -> list.map { it.id } },
            database.passportDao().getAll().map { list -> list.map { it.id } },
            database.organizationDao().getAll().map { list -> list.map { it.organizationId } },
            ::RemoveData
        )

    /**
     * The server's profile without the documents whose ids deleted lists.
     */
    private fun withoutDeleted(profile: Profile, deleted: RemoveData): Profile = profile.copy(
        transports = profile.transports.filterNot { it.id in deleted.transportIds },
        profileDocuments = profile.profileDocuments.map { document ->
            document.copy(
                dls = document.dls.filterNot { it.id in deleted.dlIds },
                inns = document.inns.filterNot { it.id in deleted.innIds },
                passports = document.passports.filterNot { it.id in deleted.passportIds }
            )
        },
        organizations = profile.organizations.filterNot { it.id in deleted.organizationIds }
    )

    // Удаляет локальные документы, которых больше нет в профиле с сервера
    private fun syncProfileEntities(remoteProfile: Profile, before: RemoveData): Single<Profile> {
        // The five reads are zipped together. Each map is keyed by its document id, and
        // organizations are keyed by organizationId.
        val localTransports = database.transportDao().getAllWithDocuments()
            .map { list -> list.map { it.toTransport() }.associateBy { it.id } }
        val localDls = database.dlDao().getAll().map { list -> list.associateBy { it.id } }
        val localInns = database.innDao().getAll().map { list -> list.associateBy { it.id } }
        val localPassports = database.passportDao().getAll().map { list -> list.associateBy { it.id } }
        val localOrganizations = database.organizationDao().getAll().map { list -> list.associateBy { it.organizationId } }
        return Singles.zip(
            localTransports,
            localDls,
            localInns,
            localPassports,
            localOrganizations
        ) { transports, dls, inns, passports, organizations ->
            val remoteTransports = remoteProfile.transports.orEmpty()
            // DLs, INNs and passports are gathered from every profile document into one flat list
            // per kind.
            val remoteDls = remoteProfile.profileDocuments.flatMap { it.dls }
            val remoteInns = remoteProfile.profileDocuments.flatMap { it.inns }
            val remotePassports = remoteProfile.profileDocuments.flatMap { it.passports }
            val remoteOrganizations = remoteProfile.organizations.orEmpty()
            // Lists the stored ids that are missing from the server profile. For example, stored
            // transports {1, 2, 3} with server transports {2} give {1, 3} before the filter
            // against before is applied.
            RemoveData(
                transports.keys.filterNot { id -> remoteTransports.any { it.id == id } },
                dls.keys.filterNot { id -> remoteDls.any { it.id == id } },
                inns.keys.filterNot { id -> remoteInns.any { it.id == id } },
                passports.keys.filterNot { id -> remotePassports.any { it.id == id } },
                organizations.keys.filterNot { id -> remoteOrganizations.any { it.id == id } }
            )
        }
            .map { removeData -> removeData.filter(before) { id, stored -> id in stored } }
            .flatMap { database.transportDao().delete(it.transportIds).andThen(Single.just(it)) }
            .flatMap { database.dlDao().delete(it.dlIds).andThen(Single.just(it)) }
            .flatMap { database.innDao().delete(it.innIds).andThen(Single.just(it)) }
            .flatMap { database.passportDao().delete(it.passportIds).andThen(Single.just(it)) }
            .flatMap { database.organizationDao().delete(it.organizationIds).andThen(Single.just(it)) }
            .flatMap { removeObsoleteNumbers().andThen(Single.just(it)) }
            .flatMap { Single.just(remoteProfile) }
    }

    /**
     * The profile row is written first, then transports, profile documents and organizations, in
     * sequence. The first failure stops the rest.
     */
    private fun persistProfile(profile: Profile): Completable {
        logValue(Log.INFO, profile)
        return database.profileDao().upsert(profile.toEntity())
            .andThen(insertTransports(profile.transports))
            .andThen(insertProfileDocuments(profile.profileDocuments))
            .andThen(insertOrganizations(profile.organizations))
    }

    /**
     * Each sub-document is saved only for transports that have it. An empty array passed to a
     * vararg DAO call writes nothing.
     */
    private fun insertTransports(transportList: List<Transport>?): Completable =
        transportList?.let { transports ->
            insertTransportEntities(transports)
                .andThen(database.stsDao().upsert(*transports.mapNotNull { it.sts?.toEntity() }.toTypedArray()))
                .andThen(database.policyDao().upsert(*transports.mapNotNull { it.policy?.toEntity() }.toTypedArray()))
                .andThen(database.ptsDao().insert(*transports.mapNotNull { it.pts?.toEntity() }.toTypedArray()))
                .andThen(database.dcDao().insert(*transports.mapNotNull { it.dc?.toEntity() }.toTypedArray()))
                .andThen(database.renroToDao().insert(*transports.mapNotNull { it.renroTo?.toEntity() }.toTypedArray()))
        } ?: Completable.complete()

    // Сохраняет локальные признак загрузки и количество штрафов у транспорта
    private fun insertTransportEntities(transports: List<Transport>): Completable =
        database.transportDao().getAllTransports()
            .map { list -> list.associate { it.id to (it.isFinesLoaded to it.finesCount) } }
            .flatMapCompletable { map ->
                database.transportDao().insert(*transports.map { transport ->
                    val entity = transport.toEntity()
                    // Values from toEntity are replaced by the stored ones. A new transport gets
                    // false and 0 until markFinesLoaded and saveFineCount run later in the same
                    // sync.
                    entity.isFinesLoaded = map[entity.id]?.first ?: false
                    entity.finesCount = map[entity.id]?.second ?: 0
                    entity
                }.toTypedArray())
            }

    /**
     * Profile document rows are written before the DLs, INNs and passports gathered from all of
     * them.
     */
    private fun insertProfileDocuments(profileDocuments: List<ProfileDocument>): Completable {
        val dls = profileDocuments.map { it.dls }.flatten()
        val inns = profileDocuments.map { it.inns }.flatten()
        val passports = profileDocuments.map { it.passports }.flatten()
        return database.profileDocumentDao().upsert(*profileDocuments.map { it.toEntity() }.toTypedArray())
            .andThen(insertDls(dls))
            .andThen(insertInns(inns))
            .andThen(insertPassports(passports))
    }

    private fun insertDls(dlList: List<Dl>?): Completable =
        dlList?.let { dls ->
            database.dlDao().getAll()
                .map { list -> list.associate { it.id to it.isFinesLoaded } }
                .flatMapCompletable { map ->
                    database.dlDao().insertOrUpdate(*dls.map { dl ->
                        val entity = dl.toEntity()
                        // A DL not stored before gets false until its fines load in this sync.
                        entity.isFinesLoaded = map[entity.id] ?: false
                        entity
                    }.toTypedArray())
                }
        } ?: Completable.complete()

    /**
     * Uses insertOrIgnore, so INN rows that already exist are not changed.
     */
    private fun insertInns(innList: List<Inn>?): Completable =
        innList?.let { inns ->
            database.innDao().insertOrIgnore(*inns.map { it.toEntity() }.toTypedArray())
        } ?: Completable.complete()

    /**
     * ignoreElement keeps only completion or error of the insert and drops its result value.
     */
    private fun insertOrganizations(organizationList: List<Organization>?): Completable =
        organizationList?.let { organizations ->
            database.organizationDao().insert(*organizations.map { it.toEntity() }.toTypedArray()).ignoreElement()
        } ?: Completable.complete()

    private fun insertPassports(passportList: List<Passport>?): Completable =
        passportList?.let { passports ->
            database.passportDao().insert(*passports.map { it.toEntity() }.toTypedArray())
        } ?: Completable.complete()

    // Удаляет штрафы и заказы по номерам документов, которых больше нет
    private fun removeObsoleteNumbers(): Completable {
        // Runs at the end of syncProfileEntities, so these numbers are read after the stale
        // documents have been deleted.
        val stsNumbers = database.stsDao().getAll().map { list -> list.map { it.number } }
        val dlNumbers = database.dlDao().getAll().map { list -> list.map { it.number } }
        val innNumbers = database.innDao().getAll().map { list -> list.map { it.number } }
        // With no arguments, Singles.zip yields a Triple, so first, second and third are the STS,
        // DL and INN number lists.
        return Singles.zip(stsNumbers, dlNumbers, innNumbers)
            .flatMapCompletable {
                deleteObsoleteFines(it.first, it.second, it.third)
                    .andThen(deleteObsoleteOrders(it.first, it.second, it.third))
            }
    }

    private fun deleteObsoleteFines(
        stsNumbers: List<String>,
        dlNumbers: List<String>,
        innNumbers: List<String>
    ): Completable {
        val fineDao = database.fineDao()
        // For a kind with an empty number list, the delete-all call for that kind is used instead
        // of the NotIn call. With no STS numbers stored, deleteAllBySts runs.
        return fineDao.deleteWithoutDocument()
            .andThen(if (stsNumbers.isEmpty()) fineDao.deleteAllBySts() else fineDao.deleteByStsNotIn(stsNumbers))
            .andThen(if (dlNumbers.isEmpty()) fineDao.deleteAllByDl() else fineDao.deleteByDlNotIn(dlNumbers))
            .andThen(if (innNumbers.isEmpty()) fineDao.deleteAllByInn() else fineDao.deleteByInnNotIn(innNumbers))
    }

    private fun deleteObsoleteOrders(
        stsNumbers: List<String>,
        dlNumbers: List<String>,
        innNumbers: List<String>
    ): Completable {
        val orderDao = database.orderDao()
        // Applies the same order and the same empty-list rule as deleteObsoleteFines, but to
        // orders.
        return orderDao.deleteWithoutDocument()
            .andThen(if (stsNumbers.isEmpty()) orderDao.deleteAllBySts() else orderDao.deleteByStsNotIn(stsNumbers))
            .andThen(if (dlNumbers.isEmpty()) orderDao.deleteAllByDl() else orderDao.deleteByDlNotIn(dlNumbers))
            .andThen(if (innNumbers.isEmpty()) orderDao.deleteAllByInn() else orderDao.deleteByInnNotIn(innNumbers))
    }

    companion object {
        /**
         * One hour in milliseconds: 60 × 60 × 1000.
         */
        private const val AUTO_UPDATE_INTERVAL = 3_600_000L
        /**
         * Reset to 0 when each sync starts and set to the current time only when a sync succeeds.
         */
        private const val FINES_LAST_UPDATE_TIME_KEY = "last_fine_auto_update"
    }
}
