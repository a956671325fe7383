/*
 * Reads every transport row from the local database and converts each FullTransport to a
 * Transport. The query runs on io and the list is delivered on the main thread.
 */
package app.profile.usecase

import app.transport.FullTransport
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport
import usecase.SingleUseCase

class TransportListUseCase (
    private val database: Database,
) : SingleUseCase<List<Transport>>() {

    override fun execute(): Single<List<Transport>> {
        return database.transportDao().getAll()
            .map { extractTransports(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun extractTransports(list: List<FullTransport>): List<Transport> {
        // Keeps the query's order; an empty table yields an empty list, not an error.
        return list.map {
            it.toTransport()
        }
    }
}
