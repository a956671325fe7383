/*
 * Emits the sum of the fine and order counts from the database, with each stream debounced and
 * delivered on the main thread. A feature flag picks observeActive or observeCount for each
 * stream.
 */
package app.counters

import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import app.settings3.FeatureManager
import usecase.FlowableUseCase
import java.util.concurrent.TimeUnit

/**
 * Use case that returns total sum of Fine & Order counts
 */
class FinesAndOrdersCountSource(
    private val database: Database,
    private val featureManager: FeatureManager
) : FlowableUseCase<Int>() {

    private val finesCount: Flowable<Int>
        get() {
            return if (isFeatureEnabled) {
                database.fineDao().observeActive().distinctUntilChanged()
            } else {
                database.fineDao().observeCount().distinctUntilChanged()
            }
        }
    private val ordersCount: Flowable<Int>
        get() {
            return if (isFeatureEnabled) {
                database.orderDao().observeActive().distinctUntilChanged()
            } else {
                database.orderDao().observeCount().distinctUntilChanged()
            }
        }

    /**
     * The flag is read when execute builds the chain, once for each stream getter, so a later
     * change to the flag does not switch a running subscription.
     */
    private val isFeatureEnabled: Boolean
        get() = featureManager.isEnabled(298)

    override fun execute(): Flowable<Int> {
        // combineLatest emits a new sum on every change. If fines and orders change within 500 ms
        // of each other, debounce lets only the second sum through.
        return Flowables
            .combineLatest(
                finesCount,
                ordersCount
            ) { finesCount, ordersCount -> finesCount + ordersCount }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
