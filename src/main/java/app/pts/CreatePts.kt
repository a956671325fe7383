/*
 * Creates a PTS record for a transport: it sends the data to the API, takes the Pts out of the
 * response, stores it through ptsDao and then emits that same Pts. The request and the insert run
 * on the io scheduler, and the result arrives on the Android main thread.
 */
package app.pts

import api.ApiService
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter.PtsData
import usecase.SingleParamUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreatePts(
    private val api: ApiService,
    private val database: Database
) : SingleParamUseCase<CreatePts.Params, Pts>() {

    // Creates the PTS on the server, caches it locally and then emits it.
    override fun execute(params: Params) = requestPts(params.transportId, params.data)
        .map { extractPts(it) }
        .flatMap { pts -> cachePts(pts).andThen(Single.just(pts)) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    private fun extractPts(it: PtsResponse): Pts = it.pts

    /**
     * Sends the transport id and the data flattened by toMap to api.addPts.
     */
    private fun requestPts(transportId: Long, data: PtsData): Single<PtsResponse> {
        return api.addPts(transportId, data.toMap())
    }

    /**
     * The insert must complete before execute emits the Pts, because andThen waits for it; if the
     * insert fails, the whole Single fails and no Pts is emitted.
     */
    private fun cachePts(pts: Pts): Completable = database.ptsDao().insert(pts.toEntity())

    /**
     * Input to execute: transportId picks the transport on the server, and data is the form
     * content to send.
     */
    data class Params(
        val transportId: Long,
        val data: PtsData
    )
}
