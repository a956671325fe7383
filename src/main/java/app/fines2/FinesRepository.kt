/*
 * Keeps locally stored fines, orders and the documents they belong to (transports, driver
 * licences, INNs) in step with the server, and builds summaries and tab lists from them. Three DAO
 * streams are each compared against an initial snapshot, giving a merged "did the identifying
 * numbers change" signal. A string-driven chain (COUNT_FINES, LOAD_FINES, TIMER) downloads pending
 * orders and fines, repeating every five minutes until none remain, and sets the shared inProgress
 * flag while it runs. The paid-marking calls update the server, store the refreshed records, then
 * clear three memory caches in order.
 */
package app.fines2

import android.content.Context
import api.ApiService
import app.cache.MemCache
import app.inn.InnEntity
import app.license.dao.DlEntity
import app.settings3.FeatureManager
import app.transport.FullTransport
import app.ui.main.FineTabItem
import app.util.mapListElements
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import payment.view.FinesSummary
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.profile.entities.Transport
import java.util.concurrent.TimeUnit

class FinesRepository(
    private val context: Context,
    private val database: Database,
    private val apiService: ApiService,
    private val memCache: MemCache,
    private val featureManager: FeatureManager
) {

    /**
     * Set to true by countFinesStatus and read through isInProgressFlag; cleared by
     * completeStatus, notifyListStatus and the doFinally in countFinesStatus.
     */
    private var inProgress = false

    /**
     * Each inner stream emits one Boolean per table change. skip(2) drops the first two merged
     * emissions, whichever tables they come from.
     */
    fun subscribeToTablesFlag(): Flowable<Boolean> =
        Flowable.merge(
            subscribeToTransportTable(),
            subscribeToDlTable(),
            subscribeToInnTable()
        )
            .skip(2)

    /**
     * The one-off getAll result becomes the baseline that the first observed emission is compared
     * against.
     */
    private fun subscribeToTransportTable(): Flowable<Boolean> =
        database.transportDao().getAll()
            .flatMapPublisher { transports -> transportChangesSignal(transports) }


    /**
     * scan starts from (snapshot, true) and carries the latest list forward, so each step compares
     * against the previous list only. skip(1) drops that seed pair, so only real comparisons emit.
     * distinctUntilChanged removes repeated identical lists before they are compared.
     */
    private fun transportChangesSignal(transports: List<FullTransport>): Flowable<Boolean> =
        database.transportDao().observeAll()
            .distinctUntilChanged()
            .scan(
                transports to true,
                { previousPair, current ->
                    diffTransportLists(previousPair, current)
                })
            .skip(1)
            .map { transportChangedFlag(it) }

    /**
     * The comparison is ordered and looks only at identifiers: the STS numbers first, then plate
     * number plus region as one concatenated string. For example, if only a display name changes,
     * both lists match and the result is false. If the same transports come back in a different
     * order, the result is true. Null STS numbers compare equal to each other.
     */
    private fun diffTransportLists(
        previousPair: Pair<List<FullTransport>, Boolean>,
        current: List<FullTransport>
    ): Pair<List<FullTransport>, Boolean> {
        // Check by STS
        val previousStsNumbersList = previousPair.first.map {
            it.stsWithOrganization?.stsEntity?.number
        }
        val newStsNumbersList = current.map {
            it.stsWithOrganization?.stsEntity?.number
        }
        if (previousStsNumbersList == newStsNumbersList) {
            val previousTransportNumbersList = previousPair.first.map {
                it.transportEntity.plateNumber + it.transportEntity.plateRegion
            }
            val newTransportNumbersList = current.map {
                it.transportEntity.plateNumber + it.transportEntity.plateRegion
            }
            return if (previousTransportNumbersList == newTransportNumbersList) {
                current to false
            } else {
                current to true
            }
        } else {
            return current to true
        }
    }

    private fun transportChangedFlag(pair: Pair<List<FullTransport>, Boolean>) = pair.second

    private fun subscribeToDlTable(): Flowable<Boolean> =
        database.dlDao().getAll()
            .flatMapPublisher { dlList -> dlChangesSignal(dlList) }

    /**
     * Same seed, scan and skip pattern as the transport signal, but the comparison uses only the
     * ordered list of licence numbers.
     */
    private fun dlChangesSignal(dlList: List<DlEntity>): Flowable<Boolean> =
        database.dlDao().observeAll()
            .distinctUntilChanged()
            .scan(
                dlList to true
            ) { previousPair, current ->
                val previousDlNumbersList = previousPair.first.map { it.number }
                val newDlNumbersList = current.map { it.number }
                if (previousDlNumbersList == newDlNumbersList) {
                    current to false
                } else {
                    current to true
                }
            }
            .skip(1)
            .map { dlChangedFlag(it) }

    private fun dlChangedFlag(pair: Pair<List<DlEntity>, Boolean>) = pair.second


    private fun subscribeToInnTable(): Flowable<Boolean> =
        database.innDao().getAll()
            .flatMapPublisher { innList -> innChangesSignal(innList) }

    /**
     * Same pattern again, comparing the ordered list of INN numbers.
     */
    private fun innChangesSignal(innList: List<InnEntity>): Flowable<Boolean> =
        database.innDao().observeAll()
            .distinctUntilChanged()
            .scan(innList to true) { previousPair, current ->
                val previousInnNumbersList = previousPair.first.map { it.number }
                val newInnNumbersList = current.map { it.number }
                if (previousInnNumbersList == newInnNumbersList) {
                    current to false
                } else {
                    current to true
                }
            }
            .skip(1)
            .map { innChangedFlag(it) }

    private fun innChangedFlag(pair: Pair<List<InnEntity>, Boolean>) = pair.second

    fun subscribeFineCount(): Flowable<Int> =
        database.fineDao().subscribeCount()
            .distinctUntilChanged()

    /**
     * Dispatches on a status string. COUNT_FINES leads to LOAD_FINES or COMPLETE, LOAD_FINES leads
     * to TIMER or NOTIFY_LIST, and TIMER leads back to COUNT_FINES. The only values ever emitted
     * are therefore COMPLETE or NOTIFY_LIST, possibly after several five-minute rounds. An unknown
     * string behaves like COMPLETE and clears the flag.
     */
    fun checkInProgressFines(type: String): Flowable<String> =
        when (type) {
            TIMER -> timerStatus()
            COMPLETE -> completeStatus()
            NOTIFY_LIST -> notifyListStatus()
            COUNT_FINES -> countFinesStatus()
            LOAD_FINES -> loadFinesStatus()
            else -> completeStatus()
        }

    /**
     * timer emits once after five minutes; the chain then starts over with a fresh count.
     */
    private fun timerStatus(): Flowable<String> =
        Flowable.timer(5, TimeUnit.MINUTES)
            .flatMap { checkInProgressFines(COUNT_FINES) }

    private fun completeStatus(): Flowable<String> {
        inProgress = false
        return Flowable.just(COMPLETE)
    }

    private fun notifyListStatus(): Flowable<String> {
        inProgress = false
        return Flowable.just(NOTIFY_LIST)
    }

    private fun countFinesStatus(): Flowable<String> {
        // The flag is set when the method is called, before anything subscribes. It is cleared
        // by the COMPLETE and NOTIFY_LIST branches, and when the stream ends, errors or is cancelled.
        inProgress = true
        // The count is the number of pending order ids plus pending fine ids. For example, 2
        // orders and 0 fines give 2, which leads to LOAD_FINES.
        return getInProgressIds()
            .map { it.first.size + it.second.size }
            .flatMapPublisher {
                if (it > 0) {
                    checkInProgressFines(LOAD_FINES)
                } else {
                    checkInProgressFines(COMPLETE)
                }
            }
            .doFinally { inProgress = false }
    }

    /**
     * All orders are fetched concurrently first, then all fines. A failure in any order load ends
     * that merge, which disposes the other order loads and skips every fine load. onErrorComplete
     * swallows it, so the re-count below still runs.
     */
    private fun loadFinesStatus(): Flowable<String> =
        getInProgressIds()
            .flatMapCompletable { ids ->
                Completable.merge(ids.first.map { loadOrder(it) })
                    .andThen(Completable.merge(ids.second.map { loadFine(it) }))
                    .onErrorComplete()
            }
            .andThen(getInProgressIds())
            .map { it.first.size + it.second.size }
            .flatMapPublisher {
                if (it > 0) {
                    checkInProgressFines(TIMER)
                } else {
                    checkInProgressFines(NOTIFY_LIST)
                }
            }

    private fun loadFine(id: Long): Completable =
        apiService.getFine(id)
            .map { it.fine }
            .flatMapCompletable { saveFine(it) }
            .subscribeOn(Schedulers.io())

    /**
     * closedDate is filled with the linked fine's id; getOrdersWithFines later uses it as the key
     * to reattach that fine. The order row is written before its fine, and the fine is saved with
     * isOrderFine set.
     */
    private fun loadOrder(id: Long): Completable =
        apiService.getOrder(id)
            .map { it.order }
            .map { order ->
                order.closedDate = order.fine?.id
                order
            }
            .flatMapCompletable {
                database.orderDao().insert(it.toDomain())
                    .andThen(saveFine(it.fine?.apply { isOrderFine = true }))
            }
            .subscribeOn(Schedulers.io())

    /**
     * A null fine writes nothing and completes at once.
     */
    private fun saveFine(fine: Fine?): Completable =
        fine?.let { database.fineDao().insert(it.toEntity()) } ?: Completable.complete()

    fun isInProgressFlag() = inProgress

    /**
     * The server is updated first, then the fine is fetched again and stored locally as closed by
     * the user. If any step fails, the caches after it are not cleared.
     */
    fun moveFineToPaid(fineId: Long): Completable =
        apiService.moveFineToPaid(fineId)
            .andThen(apiService.getFine(fineId).map { it.fine })
            .flatMapCompletable {
                database.fineDao().insert(it.toEntity().apply { isClosedByUser = true })
            }
            .andThen(memCache.finesCache.clear())
            .andThen(memCache.ordersCache.clear())
            .andThen(memCache.finePayDataCache.clear())

    /**
     * Same sequence as moveFineToPaid. The order is stored first, then its fine, if present, is
     * stored as in an order and closed by the user.
     */
    fun moveOrderToPaid(orderId: Long): Completable =
        apiService.moveOrderToPaid(orderId)
            .andThen(apiService.getOrder(orderId).map { it.order })
            .flatMap { database.orderDao().insert(it.toDomain()).andThen(Single.just(it)) }
            .flatMapCompletable { order ->
                order.fine?.let {
                    // When the order carries no fine, only the order row is written, and the three
                    // caches are still cleared afterwards.
                    database.fineDao().insert(it.toEntity().apply {
                        isOrderFine = true
                        isClosedByUser = true
                    })
                } ?: Completable.complete()
            }
            .andThen(memCache.finesCache.clear())
            .andThen(memCache.ordersCache.clear())
            .andThen(memCache.finePayDataCache.clear())

    /**
     * Fines and orders are read separately, then zipped. With feature 319 on, both lists are
     * returned in full. With it off, only entries whose innNumber is null or empty are kept; for
     * example, a fine with an INN number is dropped.
     */
    fun getFinesSummary(): Single<FinesSummary> =
        database.fineDao().getAll()
            .map { list -> list.map { it.toFine() } }
            .zipWith(getOrdersWithFines(), BiFunction { fines: List<Fine>, orders: List<Order>
                ->
                if (featureManager.isEnabled(319)) {
                    FinesSummary(fines, orders)
                } else {
                    FinesSummary(
                        fines.filter { it.innNumber.isNullOrEmpty() },
                        orders.filter { it.innNumber.isNullOrEmpty() }
                    )
                }
            })

    /**
     * Transport items, typed CAR, come first, followed by licence items, typed DL. No INN items
     * and no combined item are added.
     */
    fun getTransportTabItems(): Single<List<FineTabItem>> =
        getTransportList()
            .zipWith(getDlList(), BiFunction { transports: List<Transport>, dlList: List<Dl> ->
                transports
                    .map {
                        FineTabItem(
                            it.id,
                            it.displayName,
                            type = FineTabItem.DocumentType.CAR
                        )
                    }
                    .plus(
                        dlList
                            .map {
                                FineTabItem(
                                    it.id,
                                    it.displayName,
                                    type = FineTabItem.DocumentType.DL
                                )
                            })
            })

    /**
     * Items are ordered as transports, then licences, then INNs. The combined item is inserted at
     * index 0 only when there are at least two items, so a single transport yields just its own
     * tab.
     */
    fun getTabItems(): Single<List<FineTabItem>> =
        Singles.zip(
            getTransportList(),
            getDlList(),
            getInnList()
        ) { transports, dlList, innList ->
            val items: MutableList<FineTabItem> = ArrayList()
            transports.forEach {
                val fineTabItem = FineTabItem(it)
                fineTabItem.carNumber = it.plate
                items.add(fineTabItem)
            }

            items += dlList.map { FineTabItem(it) }
            items += innList.map { FineTabItem(it) }

            if (items.size > 1) {
                val all = context.getString(ru.rosinsurances.android.R.string.app_all)
                val fineTabItem = FineTabItem(all)
                // The three maps are joined with +, so a repeated key keeps the last name. For
                // example, two transports without STS both use the key "", and only the second
                // name remains. An INN with no display name uses its number as its name.
                fineTabItem.setNumberNames(transports.associate { it.sts?.number.orEmpty() to it.displayName }
                    + dlList.associate { it.number to it.displayName }
                    + innList.associate { it.number to (it.displayName ?: it.number) })
                fineTabItem.transportCount = transports.size
                fineTabItem.dlCount = dlList.size
                fineTabItem.innCount = innList.size

                items.add(0, fineTabItem)
            }
            items
        }

    private fun getTransportList(): Single<List<Transport>> =
        database.transportDao().getAll()
            .mapListElements { it.toTransport() }


    private fun getDlList(): Single<List<Dl>> =
        database.dlDao().getAll()
            .mapListElements { Dl(it) }

    // INN documents are only listed when feature 319 is on and there are fines or orders
    private fun getInnList(): Single<List<Inn>> =
        Single.fromCallable { featureManager.isEnabled(319) }
            .flatMap { isEnabled ->
                if (isEnabled) {
                    database.fineDao().getCount()
                        .zipWith(database.orderDao().getCount(), BiFunction { fines: Int, orders: Int -> orders + fines }
                        )
                        .flatMap {
                            if (it > 0)
                                database.innDao().getAll().map { it.map { Inn(it) } }
                            else
                                Single.just(listOf<Inn>())
                        }
                } else {
                    Single.just(listOf<Inn>())
                }
            }

    /**
     * For ALL, the result reports an error if stsDao returns any transport ids, and carries the
     * first id, or 0 when the list is empty. CAR queries its own id and turns any query error into
     * "no error". DL and INN never report an error.
     */
    fun getTransportError(tabItem: FineTabItem): Single<Transport127Error> =
        when (tabItem.type) {
            FineTabItem.DocumentType.ALL ->
                database.stsDao().getTransportIds()
                    .map {
                        Transport127Error(
                            it.isNotEmpty(),
                            it.firstOrNull()
                                ?: 0L
                        )
                    }
            FineTabItem.DocumentType.CAR ->
                database.stsDao().isHas127Error(tabItem.id)
                    .map {
                        Transport127Error(it, tabItem.id)
                    }
                    .onErrorReturn { Transport127Error(false, tabItem.id) }
            FineTabItem.DocumentType.DL ->
                Single.just(Transport127Error(false, tabItem.id))
            FineTabItem.DocumentType.INN ->
                Single.just(Transport127Error(false, tabItem.id))
        }

    /**
     * Result of getTransportError: whether the flagged error applies, and the transport id it
     * refers to.
     */
    class Transport127Error(val isHasError: Boolean, val transportId: Long)

    /**
     * Order fines are indexed by id, and each order whose closedDate is set gets
     * fineMap[closedDate] as its fine. That value is null when no fine with that id is stored.
     * Orders with a null closedDate keep their existing fine.
     */
    private fun getOrdersWithFines(): Single<List<Order>> =
        database.orderDao().getAll()
            .map { list -> list.map { it.toOrder() } }
            .zipWith(
                database.fineDao().getAllOrderFines()
                    .map { list -> list.map { it.toFine() }.associateBy { it.id } },
                BiFunction { orders: List<Order>, fineMap: Map<Long, Fine> ->
                    orders.forEach { order ->
                        order.closedDate?.let { order.fine = fineMap[it] }
                    }
                    orders
                }
            )

    /**
     * The first list holds pending order ids and the second holds pending fine ids; both counting
     * and loading read them in that order.
     */
    private fun getInProgressIds(): Single<Pair<List<Long>, List<Long>>> =
        Singles.zip(database.orderDao().findIds(), database.fineDao().fetchIds())


    /**
     * These status strings are both the inputs accepted by checkInProgressFines and the values its
     * stream emits.
     */
    companion object {
        const val TIMER = "TIMER"
        const val COMPLETE = "COMPLETE"
        const val NOTIFY_LIST = "NOTIFY_LIST"
        const val COUNT_FINES = "COUNT_FINES"
        const val LOAD_FINES = "LOAD_FINES"
    }

}
