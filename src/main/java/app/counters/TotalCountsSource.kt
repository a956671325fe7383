/*
 * Sums the tax, fine and order counts into one live total. combineLatest waits for a first value
 * from each DAO stream and then recomputes on every change. debounce passes a sum only when no
 * newer one follows within 500 ms.
 */
package app.counters

import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.FlowableUseCase
import java.util.concurrent.TimeUnit

/**
 * Use case that returns total sum of Fine & Order & Tax counts
 */
class TotalCountsSource(
    private val database: Database
) : FlowableUseCase<Int>() {

    override fun execute(): Flowable<Int> {
        return Flowables
            .combineLatest(
                database.taxDao().observeCount().distinctUntilChanged(),
                database.fineDao().observeCount().distinctUntilChanged(),
                database.orderDao().observeCount().distinctUntilChanged()
            ) { taxesCount, finesCount, ordersCount -> taxesCount + finesCount + ordersCount }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
