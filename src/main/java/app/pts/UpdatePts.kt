/*
 * Updates an existing PTS: it sends the new data for the given id to the API, takes the returned
 * Pts, writes it through ptsDao and then emits it. The work runs on the io scheduler, and
 * subscribers receive the result on the Android main thread.
 */
package app.pts

import api.ApiService
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter.PtsData
import usecase.SingleParamUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpdatePts(
    private val api: ApiService,
    private val database: Database
) : SingleParamUseCase<UpdatePts.Params, Pts>() {

    // Updates the PTS on the server, caches it locally and then emits it.
    override fun execute(params: Params) = requestUpdate(params.id, params.data)
        .map { extractPts(it) }
        .flatMap { pts -> cachePts(pts).andThen(Single.just(pts)) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    private fun extractPts(it: PtsResponse): Pts = it.pts

    /**
     * Writes the Pts returned by the server, not the submitted data, so the cache holds the
     * server's version; a failed insert fails execute.
     */
    private fun cachePts(pts: Pts) = database.ptsDao().insert(pts.toEntity())

    /**
     * Converts data with toMap and sends it with the id to api.updatePts.
     */
    private fun requestUpdate(id: Long, data: PtsData): Single<PtsResponse> = api.updatePts(id, data.toMap())

    /**
     * id names the PTS to update; data holds the new field values.
     */
    data class Params(
        val id: Long,
        val data: PtsData
    )
}
