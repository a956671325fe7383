/*
 * Sends changed Dc data for a transport to the server with updateDiagnosticCard, stores the Dc the
 * server returns, then emits it. The Single covers the request, taking the Dc out of the response
 * and the insert. It is subscribed on the io scheduler and observed on the Android main thread.
 * The local copy is written through the same dao insert that creation uses.
 */
package dc.usecase

import api.ApiService
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.DcResponse
import ru.syredex.android.profile.entities.Dc
import usecase.SingleParamUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpdateDcUseCase(
    private val api: ApiService,
    private val database: Database
) : SingleParamUseCase<UpdateDcUseCase.Params, Dc>() {

    override fun execute(params: Params): Single<Dc> =
        requestDcUpdate(params.transportId, params.number, params.issueDate)
            .map(::extractDc)
            .flatMap(::saveDc)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun requestDcUpdate(transportId: Long, number: String, issueDate: String): Single<DcResponse> =
        api.updateDiagnosticCard(transportId, number, issueDate)

    /**
     * The same dc is emitted only after the insert completes. An insert error fails the Single.
     */
    private fun saveDc(dc: Dc): Single<Dc> =
        saveToDatabase(dc).andThen(Single.just(dc))

    private fun extractDc(response: DcResponse): Dc {
        return response.dc
    }

    private fun saveToDatabase(dc: Dc): Completable {
        return database.dcDao().insert(dc.toEntity())
    }

    data class Params(
        val transportId: Long,
        val number: String,
        val issueDate: String
    )
}
