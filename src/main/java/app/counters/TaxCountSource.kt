/*
 * Streams the tax count from the database and drops consecutive repeats of the same value. Work is
 * subscribed on io and values are observed on the main thread.
 */
package app.counters

import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.FlowableUseCase

/**
 * Use case that returns the Tax count
 */
class TaxCountSource (
    private val database: Database
) : FlowableUseCase<Int>() {

    override fun execute(): Flowable<Int> {
        return database.taxDao().observeCount()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
