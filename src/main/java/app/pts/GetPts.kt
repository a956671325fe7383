package app.pts

import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Pts
import app.policy.data.PtsEntity
import usecase.SingleParamUseCase
import v8.q_2

class GetPts(
    private val database: Database
) : SingleParamUseCase<Long, Pts>() {

    override fun execute(params: Long): q_2<Pts> = database.ptsDao().getPts(params)
        .r { toPts(it) }
        .A(v9.a_2.c())
        .s(x8.a_2.a())

    /**
     * first() throws when no row is stored for this id.
     */
    private fun toPts(list: List<PtsEntity>): Pts = Pts(list.first())
}
