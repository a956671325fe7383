/*
 * Streams the stored Sts rows as domain Sts objects, emitting a new list whenever the DAO
 * subscription emits, on the project's Flowable schedulers.
 */
package profile.transport

import app.util.applyFlowableSchedulers
import io.reactivex.Flowable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import usecase.FlowableUseCase

class GetStsListUseCase(private val database: Database) : FlowableUseCase<List<Sts>>() {
    override fun execute(): Flowable<List<Sts>> = database
        .stsDao()
        .subscribeAll()
        .map { it.map { sts -> Sts(sts) } }
        .applyFlowableSchedulers()
}
