/*
 * Refreshes one locally stored STS from the server by its number and stores the server's copy. The
 * number is stripped of whitespace and looked up in the database. The found record's id and number
 * go with the organization id to the update endpoint, and the returned STS is upserted back.
 * execute adds the shared scheduler setup, while fetchStsByParams leaves threading to its caller.
 */
package app.transport2

import api.ApiService
import app.db.sts.StsEntity
import app.util.applyCompletableSchedulers
import app.util.removeWhitespace
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import usecase.CompletableParamUseCase

class StsByNumberUseCase(
    private val api: ApiService,
    private val database: Database
): CompletableParamUseCase<StsByNumberUseCase.Params>() {

    /**
     * Параметры обновления СТС по номеру: номер СТС и ИД организации.
     */
    data class Params(val stsNumber: String, val organizationId: Long?)

    /**
     * Запускает загрузку СТС по номеру и применяет стандартные scheduler-настройки UseCase.
     */
    override fun execute(params: Params): Completable {
        return fetchStsByParams(params).applyCompletableSchedulers()
    }

    fun fetchStsByParams(params: Params): Completable {
        return getStsByNumber(removeWhitespace(params.stsNumber))
            .flatMap { sts -> fetchAndSaveSts(params, sts) }
            .flatMapCompletable { stsResponse -> persistStsResponse(stsResponse) }
    }

    private fun getStsByNumber(number: String): Single<Sts> {
        // If this database Single fails, the flatMap never runs, so no update request is sent.
        return database.stsDao().getByNumber(number).map(::toSts)
    }

    private fun toSts(stsEntity: StsEntity): Sts {
        return Sts(stsEntity)
    }

    private fun fetchAndSaveSts(params: Params, sts: Sts): Single<StsResponse> {
        return requestStsByNumber(sts.id, removeWhitespace(sts.number), params.organizationId)
    }

    private fun requestStsByNumber(
        stsId: Long,
        number: String,
        organizationId: Long?
    ): Single<StsResponse> {
        // organizationId goes through toString(), so a null id is sent as the text "null".
        return api.updateSts(
            stsId,
            mapOf(
                "stsNumber" to removeWhitespace(number),
                "organizationId" to organizationId.toString()
            )
        )
    }

    private fun persistStsResponse(stsResponse: StsResponse): Completable {
        return insertSts(stsResponse.sts)
    }

    private fun insertSts(sts: Sts): Completable {
        // Upsert lets the server's copy replace an existing local row for the same STS instead of
        // adding a second one.
        return database.stsDao().upsert(sts.toEntity())
    }

}
