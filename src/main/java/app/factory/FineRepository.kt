/*
 * Loads a fine or an order by id and returns it in a Result, together with the current user and
 * display details from the linked vehicle registration certificate, driver licence or INN. Params
 * chooses the path: Source picks memory cache with a database fallback or the API, and SortType
 * picks fine or order. Each chain creates one mutable Result and passes it through every step,
 * with each step writing fine, order, cached, fineInfo or user into it. API results go through
 * cacheFine or cacheOrder and a database insert before the user is attached.
 */
package app.factory

import app.settings3.UserRepository
import api.ApiService
import app.cache.MemCache
import app.fines2.SortType
import app.models.User
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.network.EmptyResultException
import usecase.SingleParamUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * memCache holds fineCache and orderCache keyed by id, and userController supplies the user for
 * attachUser.
 */
class FineRepository(
    private val api: ApiService,
    private val database: Database,
    private val userController: UserRepository,
    private val memCache: MemCache,
) : SingleParamUseCase<FineRepository.Params, FineRepository.Result>() {

    /**
     * Runs the chain from build on the io scheduler and delivers the Result on the Android main
     * thread.
     */
    override fun execute(params: Params) =
        build(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns the same chain without schedulers, so a caller that composes it chooses the threads
     * itself.
     */
    fun build(params: Params) = loadBySource(params)

    private fun loadBySource(params: Params) =
        when (params.from) {
            Source.CACHE -> loadCachedByType(params.id, params.type)
            Source.NETWORK -> loadNetworkByType(params.id, params.type)
        }

    private fun loadCachedByType(
        id: Long,
        type: SortType,
    ): Single<Result> =
        when (type) {
            // Each branch creates a fresh Result tagged with the type, and all later steps change
            // that same instance.
            SortType.FINE -> loadFineFromCache(id, Result(SortType.FINE))
            SortType.ORDER -> loadOrderFromCache(id, Result(SortType.ORDER))
        }

    private fun loadNetworkByType(
        id: Long,
        type: SortType,
    ): Single<Result> =
        when (type) {
            SortType.FINE -> loadFineFromApi(id, Result(SortType.FINE))
            SortType.ORDER -> fetchOrder(id, Result(SortType.ORDER))
        }

    /**
     * Fills fineInfo from the order when one is set, otherwise from the fine. With neither, the
     * Result passes through unchanged.
     */
    private fun setDisplayName(result: Result): Single<Result> =
        when {
            result.order != null -> {
                val order = result.order!!
                buildFineInfo(
                    order.sts,
                    order.driverLicense,
                    order.innNumber,
                ).flatMap { info ->
                    result.fineInfo = info
                    Single.just(result)
                }
            }
            result.fine != null -> {
                val fine = result.fine!!
                buildFineInfo(
                    fine.stsNumber,
                    fine.dlNumber,
                    fine.innNumber,
                ).flatMap { info ->
                    result.fineInfo = info
                    Single.just(result)
                }
            }
            else -> Single.just(result)
        }

    // The STS number wins over the driver licence, the driver licence over the INN
    private fun buildFineInfo(
        stsNumber: String?,
        dlNumber: String?,
        innNumber: String?,
    ): Single<FineInfo> =
        if (!stsNumber.isNullOrEmpty()) {
            // dlNumber is passed along so that a failed STS lookup can still fall back to the
            // driver licence.
            fineInfoFromSts(stsNumber, dlNumber)
        } else if (!dlNumber.isNullOrEmpty()) {
            fineInfoFromDl(dlNumber)
        } else if (!innNumber.isNullOrEmpty()) {
            fineInfoFromInn(innNumber)
        } else {
            // With no usable number the FineInfo is empty, and its displayName is the empty string
            // rather than null.
            Single.just(FineInfo())
        }

    /**
     * Reads the driver licence from the database and maps it to a FineInfo; any error from the
     * lookup yields an empty FineInfo instead of failing the load.
     */
    private fun fineInfoFromDl(dlNumber: String?): Single<FineInfo> =
        if (dlNumber != null) {
            database
                .dlDao()
                .getByNumber(dlNumber)
                .map { entity ->
                    val dl = Dl(entity)
                    FineInfo(dlNumber = dl.number, displayName = dl.displayName)
                }.onErrorReturn { FineInfo() }
        } else {
            Single.just(FineInfo())
        }

    private fun fineInfoFromInn(innNumber: String?): Single<FineInfo> =
        if (innNumber != null) {
            database
                .innDao()
                .getByNumber(innNumber)
                .map { entity ->
                    val inn = Inn(entity)
                    FineInfo(innNumber = inn.number, displayName = inn.displayName)
                }.onErrorReturn { FineInfo() }
        } else {
            Single.just(FineInfo())
        }

    /**
     * Resolves the vehicle by STS number. On an error it falls back to the driver licence, and
     * from there to an empty FineInfo; the INN is not tried in this fallback.
     */
    private fun fineInfoFromSts(
        stsNumber: String,
        dlNumber: String?,
    ): Single<FineInfo> =
        database
            .stsDao()
            .findFullTransportByNumber(stsNumber)
            .map { fullTransport ->
                val transport = fullTransport.fullTransport.toTransport()
                FineInfo(
                    stsNumber = transport.sts?.number,
                    vehicleNumber = transport.plate.takeIf { it.isNotEmpty() },
                    displayName = transport.displayName,
                    is127Error = transport.sts?.is127Error ?: false,
                    transportId = transport.id,
                )
            }.onErrorResumeNext { fineInfoFromDl(dlNumber) }

    /**
     * Stores the fine in memory under its id and returns the same Result; a Result without a fine
     * fails with EmptyResultException, and cacheOrder below works the same way for orders.
     */
    private fun cacheFine(result: Result): Single<Result> {
        val fine = result.fine
        return if (fine != null) {
            memCache.fineCache
                .put(fine.id, fine)
                .map { result }
        } else {
            Single.error(EmptyResultException())
        }
    }

    private fun cacheOrder(result: Result): Single<Result> {
        val order = result.order
        return if (order != null) {
            memCache.orderCache
                .put(order.id, order)
                .map { result }
        } else {
            Single.error(EmptyResultException())
        }
    }

    /**
     * Sets the lateinit user; reading result.user before this step throws
     * UninitializedPropertyAccessException.
     */
    private fun attachUser(result: Result): Single<Result> =
        userController.getUser().map { user ->
            result.user = user
            result
        }

    /**
     * Tries the memory cache first. Any error there, including one from attachUser or
     * setDisplayName, switches to the database, which runs the same two steps in the opposite
     * order on the same Result.
     */
    private fun loadFineFromCache(
        id: Long,
        result: Result,
    ): Single<Result> =
        getFineFromMemCache(id, result)
            .flatMap { attachUser(it) }
            .flatMap { setDisplayName(it) }
            .onErrorResumeNext {
                loadFineFromDb(id, result)
                    .flatMap { setDisplayName(it) }
                    .flatMap { attachUser(it) }
            }

    private fun getFineFromMemCache(
        id: Long,
        result: Result,
    ): Single<Result> =
        memCache.fineCache
            .get(id)
            .map {
                // Marks the data as served from memory; the database path sets it back to false.
                result.cached = true
                result.fine = it
                result
            }

    private fun loadFineFromDb(
        id: Long,
        result: Result,
    ): Single<Result> =
        database
            .fineDao()
            .fetchById(id)
            .map { it.toFine() }
            .map {
                result.cached = false
                result.fine = it
                result
            }

    /**
     * Fetches the fine, clears isNewFine and records the fine in result. When a fine was requested
     * and it belongs to an order, the load switches to fetchOrder with a fresh ORDER Result, and
     * the caller receives that Result instead of this one. Otherwise the fine gets its display
     * info, is cached, inserted and given the user.
     */
    private fun loadFineFromApi(
        id: Long,
        result: Result,
    ): Single<Result> =
        api
            .getFine(id)
            .map { it.fine.apply { isNewFine = false } }
            .flatMap {
                result.fine = it
                result.cached = true
                if (result.type == SortType.FINE && it.orderId != null) {
                    fetchOrder(it.orderId!!, Result(SortType.ORDER))
                } else {
                    // This is true when fetchOrder calls with its ORDER-typed Result, the only
                    // case that reaches this branch with type ORDER.
                    it.isOrderFine = result.type == SortType.ORDER
                    Single
                        .just(result)
                        .flatMap { setDisplayName(result) }
                        .flatMap { cacheFine(it) }
                        .flatMap {
                            val fineEntity = it.fine
                            val insert =
                                if (fineEntity == null) {
                                    Completable.error(EmptyResultException())
                                } else {
                                    database.fineDao().insert(fineEntity.toEntity())
                                }
                            // The insert must complete before the Result continues, and an insert
                            // error fails the chain.
                            insert.andThen(Single.just(it))
                        }.flatMap { attachUser(it) }
                }
            }

    /**
     * Unlike the fine path, this database fallback does not add steps here, because
     * loadOrderFromDb already runs setDisplayName and attachUser itself.
     */
    private fun loadOrderFromCache(
        id: Long,
        result: Result,
    ): Single<Result> =
        getOrderFromMemCache(id, result)
            .flatMap { attachUser(it) }
            .flatMap { setDisplayName(it) }
            .onErrorResumeNext {
                loadOrderFromDb(id, result)
            }

    private fun getOrderFromMemCache(
        id: Long,
        result: Result,
    ): Single<Result> =
        memCache.orderCache
            .get(id)
            .flatMap {
                // closedDate is used as the key of the order's fine in fineCache, and fetchOrder
                // fills it with the fine id. An error from that lookup sends loadOrderFromCache to
                // the database.
                val closedDate = it.closedDate

                if (closedDate != null) {
                    memCache.fineCache
                        .get(closedDate)
                        .map { fine ->
                            result.fine = fine
                            result.order = it
                            result.cached = true
                            result
                        }
                } else {
                    result.order = it
                    result.cached = true
                    Single.just(result)
                }
            }

    /**
     * When the order has a closedDate, the fine with that id is loaded from the database too and
     * linked both ways, through result.fine and order.fine. That branch sets cached to false,
     * while the other leaves cached unchanged.
     */
    private fun loadOrderFromDb(
        id: Long,
        result: Result,
    ): Single<Result> =
        database
            .orderDao()
            .findById(id)
            .map { it.toOrder() }
            .flatMap { order ->
                val closedDate = order.closedDate

                if (closedDate != null) {
                    loadFineFromDb(closedDate, result)
                        .map {
                            it.order = order
                            order.fine = it.fine
                            it
                        }
                } else {
                    result.order = order
                    Single.just(result)
                }
            }.flatMap { setDisplayName(it) }
            .flatMap { attachUser(it) }

    /**
     * Example: an order whose fine has id 42 gets closedDate 42. The order is cached and inserted,
     * and then loadFineFromApi(42, result) loads, caches and inserts that fine into the same
     * Result.
     */
    private fun fetchOrder(
        id: Long,
        result: Result,
    ): Single<Result> =
        api
            .getOrder(id)
            .map { it.order.apply { isNewOrder = false } }
            .map {
                if (it.fine != null) {
                    it.closedDate = it.fine?.id
                } else {
                    // An order with a fine gets cached set to true later, by loadFineFromApi.
                    result.cached = true
                }
                result.order = it
                result
            }.flatMap { cacheOrder(result) }
            .flatMap {
                // A missing order fails the chain here with EmptyResultException before anything
                // is inserted.
                val order =
                    result.order?.toDomain()
                val insertOrder =
                    if (order != null) {
                        database.orderDao().insert(order)
                    } else {
                        Completable.error(EmptyResultException())
                    }
                insertOrder.andThen(Single.just(it))
            }.flatMap {
                val order = it.order
                // Loads the order's fine when it has one, else finishes with the order alone
                if (order != null) {
                    order.closedDate?.let { closedDate -> loadFineFromApi(closedDate, result) }
                        ?: setDisplayName(result).flatMap { attachUser(it) }
                } else {
                    Single.error<Result>(EmptyResultException())
                }
            }.map {
                // Copies result.fine onto the order so both point to the same fine; it stays null
                // when the order has no fine.
                result.order?.fine = result.fine
                result
            }

    /**
     * CACHE reads memory and falls back to the database, while NETWORK calls the API and writes
     * the result to memory and the database.
     */
    enum class Source {
        CACHE,
        NETWORK,
    }

    data class Params(
        val id: Long,
        val type: SortType,
        val from: Source,
    )

    /**
     * Only the fields from the source that produced it are set, and transportId stays 0 unless the
     * STS lookup succeeded.
     */
    data class FineInfo(
        val stsNumber: String? = null,
        val vehicleNumber: String? = null,
        val dlNumber: String? = null,
        val innNumber: String? = null,
        val displayName: String? = "",
        val is127Error: Boolean = false,
        val transportId: Long = 0,
    )

    /**
     * type is fixed at creation and steers branches such as the order switch in loadFineFromApi,
     * while every other field is filled in step by step along the chain.
     */
    data class Result(
        val type: SortType,
    ) {
        var fine: Fine? = null
        var cached: Boolean = false
        var order: Order? = null
        var fineInfo: FineInfo? = null
        lateinit var user: User
    }

    companion object
}
