/*
 * Loads a stored transport by its id from the database and converts the full record to a
 * Transport.
 */
package sts

import app.transport.FullTransport
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport
import usecase.SingleParamUseCase

class GetTransportUseCase(
    private val database: Database
) : SingleParamUseCase<Long, Transport>() {

    /**
     * The query runs on the io scheduler and the result arrives on the main thread, so subscribers
     * can update views directly.
     */
    override fun execute(params: Long): Single<Transport> {
        return database.transportDao().getFullTransportById(params)
            .map(::extractTransport)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun extractTransport(fullTransport: FullTransport) : Transport {
        return fullTransport.toTransport()
    }
}
