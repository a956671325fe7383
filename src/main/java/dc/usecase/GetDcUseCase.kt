package dc.usecase

import app.dc.DcEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Dc
import usecase.SingleParamUseCase
import v8.q_2

class GetDcUseCase(
    private val database: Database
) : SingleParamUseCase<Long, Dc>() {

    override fun execute(params: Long): q_2<Dc> =
        getDc(params)

    fun getDc(transportId: Long): q_2<Dc> {
        return database.dcDao().getById(transportId)
            .r { toDc(it) }
            .A(v9.a_2.c())
            .s(x8.a_2.a())
    }

    private companion object {
        /**
         * An empty list makes first() throw, so a transport with no stored card fails. If several
         * rows match, only the first is used.
         */
        private fun toDc(list: List<DcEntity>): Dc {
            val entity = list.first()
            return Dc(entity)
        }
    }
}
