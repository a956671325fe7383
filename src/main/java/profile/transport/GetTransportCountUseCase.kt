/*
 * Reads the number of stored transports once from the transport DAO and delivers it as a Single on
 * the project's schedulers.
 */
package profile.transport

import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import usecase.SingleUseCase

class GetTransportCountUseCase(private val database: Database) : SingleUseCase<Int>() {

    override fun execute(): Single<Int> = database
        .transportDao()
        .getCount()
        .applySingleSchedulers()
}
