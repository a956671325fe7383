package app.cache

import app.factory.PayDataUseCase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import java.util.concurrent.ConcurrentHashMap

/**
 * Fines, orders and fine payment data kept in memory by id for as long as the process lives.
 */
class MemCache {

    val fineCache = Cache<Fine>()

    val orderCache = Cache<Order>()

    val finePayDataCache = PayDataCache()

    val finesCache get() = fineCache

    val ordersCache get() = orderCache

    open class Cache<T : Any> {

        private val items = ConcurrentHashMap<Long, T>()

        fun put(id: Long, item: T): Single<T> = Single.fromCallable { items[id] = item; item }

        /** Ends in NoSuchElementException when nothing is stored under the id. */
        fun get(id: Long): Single<T> = Maybe.fromCallable<T> { items[id] }.toSingle()

        fun clear(): Completable = Completable.fromAction { items.clear() }

        /** Clears and hands the value on, for use inside a chain. */
        fun <R : Any> clear(value: R): Single<R> = clear().andThen(Single.just(value))
    }

    class PayDataCache : Cache<PayDataUseCase.Result>() {

        fun getPayData(id: Long) = get(id)

        fun putPayData(id: Long, result: PayDataUseCase.Result) = put(id, result)
    }
}
