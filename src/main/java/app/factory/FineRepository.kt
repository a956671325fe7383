package app.factory

import app.settings3.UserRepository
import api.ApiService
import cache.MemCache
import app.fines2.SortType
import app.models.User
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.network.EmptyResultException
import usecase.SingleParamUseCase
import v8.b_2
import v8.q_2

class FineRepository(
    private val api: ApiService,
    private val database: Database,
    private val userController: UserRepository,
    private val memCache: MemCache,
) : SingleParamUseCase<FineRepository.Params, FineRepository.Result>() {

    override fun execute(params: Params) =
        build(params)
            .A(v9.a_2.c())
            .s(x8.a_2.a())

    fun build(params: Params) = loadBySource(params)

    private fun loadBySource(params: Params) =
        when (params.from) {
            Source.CACHE -> loadCachedByType(params.id, params.type)
            Source.NETWORK -> loadNetworkByType(params.id, params.type)
        }

    private fun loadCachedByType(
        id: Long,
        type: SortType,
    ): q_2<Result> =
        when (type) {
            SortType.FINE -> loadFineFromCache(id, Result(SortType.FINE))
            SortType.ORDER -> loadOrderFromCache(id, Result(SortType.ORDER))
        }

    private fun loadNetworkByType(
        id: Long,
        type: SortType,
    ): q_2<Result> =
        when (type) {
            SortType.FINE -> loadFineFromApi(id, Result(SortType.FINE))
            SortType.ORDER -> fetchOrder(id, Result(SortType.ORDER))
        }

    private fun setDisplayName(result: Result): q_2<Result> =
        when {
            // The order is checked first, so when both the order and its fine are set, the order's
            // STS, licence and INN numbers pick the display name.
            result.order != null -> {
                val order = result.order!!
                buildFineInfo(
                    order.stsNumber,
                    order.driverLicense,
                    order.innNumber,
                ).l { info ->
                    result.fineInfo = info
                    q_2.q(result)
                }
            }
            result.fine != null -> {
                val fine = result.fine!!
                buildFineInfo(
                    fine.stsNumber,
                    fine.dlNumber,
                    fine.innNumber,
                ).l { info ->
                    result.fineInfo = info
                    q_2.q(result)
                }
            }
            else -> q_2.q(result)
        }

    // The STS number wins over the driver licence, the driver licence over the INN
    private fun buildFineInfo(
        stsNumber: String?,
        dlNumber: String?,
        innNumber: String?,
    ): q_2<FineInfo> =
        if (!stsNumber.isNullOrEmpty()) {
            fineInfoFromSts(stsNumber, dlNumber)
        } else if (!dlNumber.isNullOrEmpty()) {
            fineInfoFromDl(dlNumber)
        } else if (!innNumber.isNullOrEmpty()) {
            fineInfoFromInn(innNumber)
        } else {
            q_2.q(FineInfo())
        }

    private fun fineInfoFromDl(dlNumber: String?): q_2<FineInfo> =
        if (dlNumber != null) {
            database
                .dlDao()
                .findByNumber(dlNumber)
                .r { entity ->
                    val dl = Dl(entity)
                    FineInfo(dlNumber = dl.number, displayName = dl.displayName)
                }.u { FineInfo() }
        } else {
            q_2.q(FineInfo())
        }

    private fun fineInfoFromInn(innNumber: String?): q_2<FineInfo> =
        if (innNumber != null) {
            database
                .innDao()
                .findByNumber(innNumber)
                .r { entity ->
                    val inn = Inn(entity)
                    FineInfo(innNumber = inn.number, displayName = inn.displayName)
                }.u { FineInfo() }
        } else {
            q_2.q(FineInfo())
        }

    private fun fineInfoFromSts(
        stsNumber: String,
        dlNumber: String?,
    ): q_2<FineInfo> =
        database
            .stsDao()
            .getTransport(stsNumber)
            .r { fullTransport ->
                val transport = fullTransport.fullTransport.transport
                FineInfo(
                    stsNumber = transport.sts?.number,
                    vehicleNumber = transport.plate.takeIf { it.isNotEmpty() },
                    displayName = transport.displayName,
                    is127Error = transport.sts?.is127Error ?: false,
                    transportId = transport.id,
                )
            }.t { fineInfoFromDl(dlNumber) }

    private fun cacheFine(result: Result): q_2<Result> {
        val fine = result.fine
        // Without a fine there is nothing to cache, and EmptyResultException is passed on instead
        // of the result.
        return if (fine != null) {
            memCache.fineCache
                .put(fine.id, fine)
                .r { result }
        } else {
            q_2.j(EmptyResultException())
        }
    }

    private fun cacheOrder(result: Result): q_2<Result> {
        val order = result.order
        // Without an order there is nothing to cache, and EmptyResultException is passed on
        // instead of the result.
        return if (order != null) {
            memCache.orderCache
                .put(order.id, order)
                .r { result }
        } else {
            q_2.j(EmptyResultException())
        }
    }

    private fun attachUser(result: Result): q_2<Result> =
        userController.getUser().r { user ->
            result.user = user
            result
        }

    private fun loadFineFromCache(
        id: Long,
        result: Result,
    ): q_2<Result> =
        getFineFromMemCache(id, result)
            .l { attachUser(it) }
            .l { setDisplayName(it) }
            .t {
                loadFineFromDb(id, result)
                    .l { setDisplayName(it) }
                    .l { attachUser(it) }
            }

    private fun getFineFromMemCache(
        id: Long,
        result: Result,
    ): q_2<Result> =
        memCache.fineCache
            .get(id)
            .r {
                // A fine found in memory is flagged as cached, and the database is not read.
                result.cached = true
                result.fine = it
                result
            }

    private fun loadFineFromDb(
        id: Long,
        result: Result,
    ): q_2<Result> =
        database
            .fineDao()
            .getById(id)
            .r { it.toFine() }
            .r {
                // A row read from the database is flagged as not cached, unlike the memory-cache
                // and network paths.
                result.cached = false
                result.fine = it
                result
            }

    private fun loadFineFromApi(
        id: Long,
        result: Result,
    ): q_2<Result> =
        api
            .getFine(id)
            .r { it.fine.apply { isNewFine = false } }
            .l {
                result.fine = it
                result.cached = true
                // A fine that belongs to an order is returned as an order result built from a
                // fresh Result, so the caller gets type ORDER, not FINE.
                if (result.type == SortType.FINE && it.orderId != null) {
                    fetchOrder(it.orderId!!, Result(SortType.ORDER))
                } else {
                    // This is true only when reached from fetchOrder, which passes a Result of
                    // type ORDER.
                    it.isOrderFine = result.type == SortType.ORDER
                    q_2
                        .q(result)
                        .l { setDisplayName(result) }
                        .l { cacheFine(it) }
                        .l {
                            val fineEntity = it.fine
                            val insert =
                                if (fineEntity == null) {
                                    b_2.o(EmptyResultException())
                                } else {
                                    database.fineDao().insert(fineEntity.toEntity())
                                }
                            // The insert runs before the result is handed on, so a fine loaded
                            // from the network is stored in the database as well as in memory.
                            insert.e(q_2.q(it))
                        }.l { attachUser(it) }
                }
            }

    private fun loadOrderFromCache(
        id: Long,
        result: Result,
    ): q_2<Result> =
        getOrderFromMemCache(id, result)
            .l { attachUser(it) }
            .l { setDisplayName(it) }
            .t {
                loadOrderFromDb(id, result)
            }

    private fun getOrderFromMemCache(
        id: Long,
        result: Result,
    ): q_2<Result> =
        memCache.orderCache
            .get(id)
            .l {
                val closedDate = it.closedDate

                // closedDate holds the linked fine's id, so it is used as the fineCache key here.
                if (closedDate != null) {
                    memCache.fineCache
                        .get(closedDate)
                        .r { fine ->
                            result.fine = fine
                            result.order = it
                            result.cached = true
                            result
                        }
                } else {
                    result.order = it
                    result.cached = true
                    q_2.q(result)
                }
            }

    private fun loadOrderFromDb(
        id: Long,
        result: Result,
    ): q_2<Result> =
        database
            .orderDao()
            .getOrderById(id)
            .r { it.toOrder() }
            .l { order ->
                val closedDate = order.closedDate

                // closedDate holds the fine's id, so it doubles as the fine row id for
                // loadFineFromDb.
                if (closedDate != null) {
                    loadFineFromDb(closedDate, result)
                        .r {
                            it.order = order
                            order.fine = it.fine
                            it
                        }
                } else {
                    result.order = order
                    q_2.q(result)
                }
            }.l { setDisplayName(it) }
            .l { attachUser(it) }

    private fun fetchOrder(
        id: Long,
        result: Result,
    ): q_2<Result> =
        api
            .getOrder(id)
            .r { it.order.apply { isNewOrder = false } }
            .r {
                // closedDate stores the fine's id, not a date. The cache and database order paths
                // later use it as a fine key; for example, fine id 42 gives closedDate 42.
                if (it.fine != null) {
                    it.closedDate = it.fine?.id
                } else {
                    // cached is set here only for an order without a fine. For an order with a
                    // fine, cached is set later by loadFineFromApi.
                    result.cached = true
                }
                result.order = it
                result
            }.l { cacheOrder(result) }
            .l {
                val order =
                    result.order?.toDomain()
                val insertOrder =
                    if (order != null) {
                        database.orderDao().insert(order)
                    } else {
                        b_2.o(EmptyResultException())
                    }
                // The order row is written before its fine is fetched.
                insertOrder.e(q_2.q(it))
            }.l {
                val order = it.order
                // Loads the order's fine when it has one, else finishes with the order alone
                if (order != null) {
                    // The result passed on has type ORDER, so loadFineFromApi skips its orderId
                    // branch and cannot call fetchOrder again in a loop.
                    order.closedDate?.let { closedDate -> loadFineFromApi(closedDate, result) }
                        ?: setDisplayName(result).l { attachUser(it) }
                } else {
                    q_2.j<Result>(EmptyResultException())
                }
            }.r {
                // This links the fine loaded for the order back onto the order, so both the order
                // and the result refer to it.
                result.order?.fine = result.fine
                result
            }

    enum class Source {
        CACHE,
        NETWORK,
    }

    data class Params(
        val id: Long,
        val type: SortType,
        val from: Source,
    )

    data class FineInfo(
        val stsNumber: String? = null,
        val vehicleNumber: String? = null,
        val dlNumber: String? = null,
        val innNumber: String? = null,
        val displayName: String? = "",
        val is127Error: Boolean = false,
        val transportId: Long = 0,
    )

    data class Result(
        val type: SortType,
    ) {
        var fine: Fine? = null
        var cached: Boolean = false
        var order: Order? = null
        var fineInfo: FineInfo? = null
        /**
         * Reading user before attachUser has run throws UninitializedPropertyAccessException, so
         * every path that completes a result calls attachUser.
         */
        lateinit var user: User
    }

    companion object
}
