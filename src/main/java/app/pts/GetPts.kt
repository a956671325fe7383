/*
 * Reads one cached Pts by its id from the local ptsDao, with no network call. The query runs on
 * the io scheduler and the result is delivered on the Android main thread.
 */
package app.pts

import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Pts
import app.policy.data.PtsEntity
import usecase.SingleParamUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GetPts(
    private val database: Database
) : SingleParamUseCase<Long, Pts>() {

    override fun execute(params: Long): Single<Pts> = database.ptsDao().loadPtsById(params)
        .map { toPts(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Keeps only the first matching row; an empty list makes first() throw, so the Single ends in
     * an error.
     */
    private fun toPts(list: List<PtsEntity>): Pts = Pts(list.first())
}
