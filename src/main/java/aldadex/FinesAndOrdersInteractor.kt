/*
 * Builds a live view of the fines and orders for one CAR, DL, INN or ALL tab from database DAO
 * streams. The tab type picks each of the four source streams, each is deduplicated with
 * distinctUntilChanged, and combineLatest merges them into a Result. The Result holds the fine and
 * order lists, a loaded flag with a count, and whether all documents have finished loading.
 * execute adds the io and main-thread schedulers; ContextOffersInteractor calls
 * buildWithoutSchedulers instead and sets the schedulers itself.
 */
package aldadex

import app.license.dao.DlEntity
import app.settings3.FeatureManager
import app.transport.TransportEntity
import app.ui.main.FineTabItem
import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import payment.view.FinesSummary
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import usecase.FlowableParamUseCase

class FinesAndOrdersInteractor(
    private val database: Database,
    private val featureManager: FeatureManager
) : FlowableParamUseCase<FineTabItem, FinesAndOrdersInteractor.Result>() {

    override fun execute(params: FineTabItem): Flowable<Result> =
        buildWithoutSchedulers(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun buildWithoutSchedulers(params: FineTabItem): Flowable<Result> {
        // No Result is emitted until all four sources have produced a value; the Flowable.just
        // sources for ALL and INN tabs emit at once, so they never hold the combination back.
        return Flowable.combineLatest(
            loadFines(params),
            loadOrders(params),
            loadLoadedState(params),
            loadAllDocumentsLoaded(params)
        ) { fines, orders, isLoaded, isAllDocumentLoaded ->
            Result(
                itemsCollections = buildItemsCollections(fines, orders),
                isLoaded = isLoaded,
                isAddDocumentLoaded = isAllDocumentLoaded
            )
        }
    }

    /**
     * CAR tabs look fines up with observeBySts, DL with observeByLicense and INN with
     * observeByInn, each using the tab's number; ALL takes every fine. The lists are then sorted
     * by id, highest first: ids 3, 7, 5 come out as 7, 5, 3.
     */
    private fun loadFines(fineTabItem: FineTabItem) = when(fineTabItem.type) {
        FineTabItem.DocumentType.CAR -> database.fineDao().observeBySts(fineTabItem.number).distinctUntilChanged()
        FineTabItem.DocumentType.DL -> database.fineDao().observeByLicense(fineTabItem.number).distinctUntilChanged()
        FineTabItem.DocumentType.ALL -> database.fineDao().observeAll().distinctUntilChanged()
        FineTabItem.DocumentType.INN -> database.fineDao().observeByInn(fineTabItem.number).distinctUntilChanged()
    }.map { list ->
        list.map { it.toFine() }
            .sortedWith { o1, o2 -> compareValues(o2.id, o1.id) }
    }

    private fun loadAllDocumentsLoaded(fineTabItem: FineTabItem): Flowable<Boolean> {
        return when (fineTabItem.type) {
            FineTabItem.DocumentType.ALL -> {

                // True only when every transport flag and every DL flag is true; all returns true
                // on an empty list, so with no transports and no DL records the result is true.
                Flowables.combineLatest(
                    database.transportDao().observeFinesLoadedFlags().distinctUntilChanged(),
                    database.dlDao().observeFinesLoadedFlags().distinctUntilChanged()
                ) { t1, t2 -> t1.all { it } && t2.all { it } }
            }
            else -> Flowable.just(true)
        }
    }

    /**
     * Returns a pair of loaded flag and count. CAR reports the transport's finesCount, DL always
     * reports 0, and ALL and INN are fixed at true with 0.
     */
    private fun loadLoadedState(fineTabItem: FineTabItem): Flowable<Pair<Boolean, Int>> {
        return when (fineTabItem.type) {
            // Loaded state is observed by the tab's id, while fines and orders are queried by the
            // tab's number.
            FineTabItem.DocumentType.CAR -> database.transportDao().observeTransport(fineTabItem.id)
                .map(::toLoadedStateFromTransport)
                .distinctUntilChanged()
            FineTabItem.DocumentType.DL -> database.dlDao().observeById(fineTabItem.id).map(::toLoadedStateFromDl).distinctUntilChanged()
            FineTabItem.DocumentType.ALL -> Flowable.just(true to 0)
            FineTabItem.DocumentType.INN -> Flowable.just(true to 0)
        }
    }

    private fun toLoadedStateFromDl(dl: DlEntity): Pair<Boolean, Int> {
        return dl.isFinesLoaded to 0
    }

    private fun toLoadedStateFromTransport(transport: TransportEntity): Pair<Boolean, Int> {
        return transport.isFinesLoaded to transport.finesCount
    }

    /**
     * Uses the same branching and highest-id-first sort as loadFines; the CAR branch calls
     * observeByStatus with the tab's number.
     */
    private fun loadOrders(fineTabItem: FineTabItem) = when(fineTabItem.type) {
        FineTabItem.DocumentType.CAR -> database.orderDao().observeByStatus(fineTabItem.number).distinctUntilChanged()
        FineTabItem.DocumentType.DL -> database.orderDao().observeByLicense(fineTabItem.number).distinctUntilChanged()
        FineTabItem.DocumentType.ALL -> database.orderDao().observeAll().distinctUntilChanged()
        FineTabItem.DocumentType.INN -> database.orderDao().observeByInn(fineTabItem.number).distinctUntilChanged()
    }.map { list ->
        list.map { it.toOrder() }
            .sortedWith { o1, o2 -> compareValues(o2.id, o1.id) }
    }

    private fun buildItemsCollections(
        fines: List<Fine>,
        orders: List<Order>
    ): FinesSummary {
        // With feature 319 off, only the fines and orders whose innNumber is null or empty are
        // kept; with it on, both lists pass through unchanged.
        if (!featureManager.isEnabled(319)) {
            return FinesSummary(
                fines.filter { it.innNumber.isNullOrEmpty() },
                orders.filter { it.innNumber.isNullOrEmpty() }
            )
        }
        return FinesSummary(fines, orders)
    }

    /**
     * isAddDocumentLoaded carries the loadAllDocumentsLoaded value, so for any tab other than ALL
     * it is always true.
     */
    data class Result(
        val itemsCollections: FinesSummary,
        val isLoaded: Pair<Boolean, Int>,
        val isAddDocumentLoaded: Boolean
    )
}
