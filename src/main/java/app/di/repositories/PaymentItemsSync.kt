package app.di.repositories

import io.reactivex.functions.BiFunction
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PaymentItemsSync(
    private val database: Database
) : CompletableParamUseCase<PaymentItemsSync.Params>() {
    /**
     * Both subscription and result delivery run on the io scheduler.
     */
    override fun execute(params: Params): Completable {
        return buildWithoutSchedulers(params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Same chain with no scheduler set, so it runs on the subscriber's thread.
     */
    fun buildWithoutSchedulers(params: Params): Completable {
        return Single.fromCallable { params }
            .flatMap { loadItemIds() }
            .flatMapCompletable { syncItems(params, it) }
    }

    private fun syncItems(params: Params, oldParams: Params): Completable {
        return Single.fromCallable { mergeIds(oldParams, params) }
            .flatMapCompletable { deleteStaleItems(it) }
    }

    /**
     * Zip emits only after both queries emit, and a failure in either fails the whole load. toSet
     * drops duplicate ids.
     */
    private fun loadItemIds(): Single<Params> {
        return Single.zip(
            database.fineDao().getAll()
                .map { items -> items.map { item -> item.id } },
            database.orderDao().getAll()
                .map { items -> items.map { item -> item.id } },
            BiFunction { fineIds: List<Long>, orderIds: List<Long> ->
                Params(fineIds.toSet(), orderIds.toSet())
            }
        )
    }

    private fun deleteStaleItems(params: Params): Completable {
        // With nothing to delete, this completes without touching either table.
        return if (params.isEmpty()) {
            Completable.complete()
        } else {
            // Orders are deleted only after the fine delete completes. If that delete fails, the
            // order delete never runs.
            database.fineDao().delete(params.finesIds.toList())
                .andThen(database.orderDao().delete(params.ordersIds.toList()))
        }
    }

    // Local ids that the caller's sync did not return are the stale ones
    private fun mergeIds(oldParams: Params, params: Params): Params {
        return Params(
            oldParams.finesIds - params.finesIds,
            oldParams.ordersIds - params.ordersIds
        )
    }

    data class Params(val finesIds: Set<Long>, val ordersIds: Set<Long>) {
        fun isEmpty(): Boolean {
            return finesIds.isEmpty() && ordersIds.isEmpty()
        }
    }
}
