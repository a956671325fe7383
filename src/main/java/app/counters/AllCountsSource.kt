/*
 * Builds one stream of six database counts for the UI. The version flag is wrapped in a Single,
 * and flatMapPublisher swaps it for either a six-way combineLatest over the DAO streams or an
 * empty Flowable that completes at once. The chain is then debounced, subscribed on the io
 * scheduler and delivered on the Android main thread.
 */
package app.counters

import io.reactivex.Flowable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.FlowableUseCase
import app.util.ApiLevel
import java.util.concurrent.TimeUnit

/**
 * Use case that returns the Tax, Fine, Order, DL, INN and STS counts on Android N and above,
 * and nothing on older versions
 */
class AllCountsSource(
    private val database: Database,
    private val androidVersionProvider: ApiLevel
) : FlowableUseCase<AllCountsSource.Result>() {

    /**
     * As a getter, it reads the version flag again on each execute call rather than once at
     * construction.
     */
    private val atLeastVersionN: Single<Boolean>
        get() = Single.just(androidVersionProvider.isAtLeastNougat)

    private fun mapToCounts(atLeastN: Boolean) =
        when (atLeastN) {
            // combineLatest emits nothing until all six DAO streams have emitted once. After that,
            // a change in any one stream yields a new Result that keeps the latest values of the
            // other five.
            true -> Flowables.combineLatest(
                database.taxDao().observeCount().distinctUntilChanged(),
                database.fineDao().observeCount().distinctUntilChanged(),
                database.orderDao().observeCount().distinctUntilChanged(),
                database.dlDao().observeActive().distinctUntilChanged(),
                database.innDao().observeActive().distinctUntilChanged(),
                database.stsDao().observeTotal().distinctUntilChanged()
            ) { taxesCount, finesCount, ordersCount, dlCount, innCount, stsCount ->
                Result(taxesCount, finesCount, ordersCount, dlCount, innCount, stsCount)
            }
            else -> Flowable.empty()
        }

    override fun execute(): Flowable<Result> {
        return atLeastVersionN
            .flatMapPublisher { atLeastN -> mapToCounts(atLeastN) }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    data class Result(
        val taxesCount: Int,
        val finesCount: Int,
        val ordersCount: Int,
        val dlCount: Int,
        val innCount: Int,
        val stsCount: Int
    )
}
