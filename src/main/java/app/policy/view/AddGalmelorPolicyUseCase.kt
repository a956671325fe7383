/*
 * Adds a policy in two sequential steps. The params are mapped to an AddGalmelorPolicyRequest and
 * sent through PolicyFormApi.addPolicy. Only after that completes is the policy info passed to
 * SaveGalmelorPolicyInfo. Both steps form one Completable with the shared scheduler setup applied
 * at the end, so an error in the request step skips the saving step.
 */
package app.policy.view

import app.permission.SaveGalmelorPolicyInfo
import app.policy.repository.PolicyFormApi
import app.util.DateUtils
import app.util.applyCompletableSchedulers
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyRequest
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfo
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Добавление полиса ОСАГО
 */
class AddGalmelorPolicyUseCase(
    private val policyRepository: PolicyFormApi,
    private val savePolicyInfoUseCase: SaveGalmelorPolicyInfo
) : CompletableParamUseCase<AddGalmelorPolicyUseCase.AddPolicyParams>() {

    /**
     * expirationDate is in milliseconds. toRequest turns it into a yyyy-MM-dd string, while the
     * saved policy info keeps the raw number.
     */
    data class AddPolicyParams(
        val vehiclePlate: String,
        val series: String,
        val number: String,
        val expirationDate: Long
    ) {
        override fun toString(): String {
            return "Params(vehiclePlate=$vehiclePlate, series=$series, number=$number, expirationDate=$expirationDate)"
        }
    }

    /**
     * The GalmelorPolicyInfo passed to savePolicyInfo is built as soon as execute runs, before the
     * returned chain is subscribed.
     */
    override fun execute(params: AddPolicyParams): Completable {
        // fromCallable defers toRequest, including the date formatting, until subscription. An
        // exception it throws then becomes an error of the chain instead of being thrown from
        // execute.
        val addPolicyRequestApi = Single.fromCallable { toRequest(params) }
            .flatMapCompletable { request ->
                policyRepository.addPolicy(request)
            }

        // GalmelorPolicyInfo takes series and number before the plate, unlike AddPolicyParams, so
        // keep this argument order when editing.
        return addPolicyRequestApi
            .andThen(savePolicyInfoUseCase.savePolicyInfo(
                GalmelorPolicyInfo(
                    params.series,
                    params.number,
                    params.vehiclePlate,
                    params.expirationDate
                )
            ))
            .applyCompletableSchedulers()
    }

    fun toRequest(params: AddPolicyParams): AddGalmelorPolicyRequest {
        return AddGalmelorPolicyRequest(
            params.vehiclePlate,
            params.series,
            params.number,
            DateUtils.formatMillis(params.expirationDate, "yyyy-MM-dd")
        )
    }
}
