/*
 * Loads the stored Dc for a transport id from the local database. The query runs on the io
 * scheduler and its result is delivered on the main thread.
 */
package dc.usecase

import app.dc.DcEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Dc
import usecase.SingleParamUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GetDcUseCase(
    private val database: Database
) : SingleParamUseCase<Long, Dc>() {

    override fun execute(params: Long): Single<Dc> =
        getDc(params)

    fun getDc(transportId: Long): Single<Dc> {
        return database.dcDao().getById(transportId)
            .map { toDc(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private companion object {
        private fun toDc(list: List<DcEntity>): Dc {
            // first() throws NoSuchElementException when the query returns no rows, so an empty
            // result fails the Single instead of emitting a Dc.
            val entity = list.first()
            return Dc(entity)
        }
    }
}
