package cache

import app.factory.PayDataUseCase
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-memory caches of fine details: fines and orders by id, and the pay data of a fine. The
 * sync engine and payments clear them whenever the stored fines change.
 */
class MemCache {

    val fineCache = Cache<Fine>()

    val orderCache = Cache<Order>()

    val finePayDataCache = PayDataCache()

    // The names some callers give the same caches.
    val finesCache: Cache<Fine> get() = fineCache
    val ordersCache: Cache<Order> get() = orderCache
    fun primaryCache(): Cache<Fine> = fineCache
    fun secondaryCache(): Cache<Order> = orderCache
    fun finePayDataCache(): PayDataCache = finePayDataCache

    /** Values by id; a missing id fails with NoSuchElementException. */
    open class Cache<T : Any> {
        private val values = ConcurrentHashMap<Long, T>()

        fun put(id: Long, value: T): Single<T> = Single.fromCallable { values[id] = value; value }

        fun get(id: Long): Single<T> = Single.fromCallable { values[id] ?: throw NoSuchElementException("$id") }

        fun clear(): Completable = Completable.fromAction { values.clear() }

        /** Clears the cache and passes [value] on, for chains that go on with it. */
        fun <R : Any> clear(value: R): Single<R> = clear().andThen(Single.just(value))
    }

    class PayDataCache : Cache<PayDataUseCase.Result>() {
        fun putPayData(id: Long, result: PayDataUseCase.Result) = put(id, result)

        fun getPayData(id: Long) = get(id)
    }
}
