/*
 * Deletes a policy on the server, then clears the locally stored policy info for its plate. The
 * steps run in sequence: the Completable returned by the local clear is subscribed only after the
 * remote delete completes, so a failed request leaves the local data in place.
 */
package galmelor.deletepolicy

import app.permission.ClearGalmelorPolicyInfo
import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest
import usecase.CompletableParamUseCase

class DeletePolicyUseCase(
    private val policyRepository: PolicyFormApi,
    private val deletePolicyInfoLocallyUseCase: ClearGalmelorPolicyInfo
) : CompletableParamUseCase<DeletePolicyUseCase.DeletePolicyParams>() {

    override fun execute(params: DeletePolicyParams): Completable =
        Single.fromCallable { params.toRequest() }
            .flatMapCompletable(policyRepository::deletePolicy)
            .andThen(deletePolicyInfoLocallyUseCase.clearPolicyInfo(params.vehiclePlate))
            .applyCompletableSchedulers()

    // the request carries only the policy series and number
    fun DeletePolicyParams.toRequest(): DeleteGalmelorPolicyRequest {
        return DeleteGalmelorPolicyRequest(
            series = series,
            number = number
        )
    }

    /**
     * vehiclePlate is used only for the local clear, while series and number go into the server
     * request.
     */
    data class DeletePolicyParams(
        val vehiclePlate: String,
        val series: String,
        val number: String,
    )
}
