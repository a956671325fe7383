package dc.usecase

import api.ApiService
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.DcResponse
import ru.syredex.android.profile.entities.Dc
import usecase.SingleParamUseCase
import v8.b_2
import v8.q_2

class UpdateDcUseCase(
    private val api: ApiService,
    private val database: Database
) : SingleParamUseCase<UpdateDcUseCase.Params, Dc>() {

    /**
     * The card that gets stored comes from the server reply, not from params, because saveDc only
     * receives what extractDc returns.
     */
    override fun execute(params: Params): q_2<Dc> =
        requestDcUpdate(params.transportId, params.number, params.issueDate)
            .r(::extractDc)
            .l(::saveDc)
            .A(v9.a_2.c())
            .s(x8.a_2.a())

    private fun requestDcUpdate(transportId: Long, number: String, issueDate: String): q_2<DcResponse> =
        api.updateDiagnosticCard(transportId, number, issueDate)

    private fun saveDc(dc: Dc): q_2<Dc> =
        saveToDatabase(dc).e(q_2.q(dc))

    private fun extractDc(response: DcResponse): Dc {
        return response.dc
    }

    private fun saveToDatabase(dc: Dc): b_2 {
        // Update stores the card through insert, the same call create uses.
        return database.dcDao().insert(dc.toEntity())
    }

    data class Params(
        val transportId: Long,
        val number: String,
        val issueDate: String
    )
}
