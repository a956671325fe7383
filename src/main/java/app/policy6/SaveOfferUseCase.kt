/*
 * Sends the chosen insurance company for a policy form to the repository as a SaveOfferRequest.
 * The Completable finishes when the save does, or fails with its error.
 */
package app.policy6

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import ru.syredex.android.policy.calculations.entity.SaveOfferRequest
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import io.reactivex.Single

class SaveOfferUseCase(
    private val repository: PolicyFormApi
) : CompletableParamUseCase<SaveOfferUseCase.Params>() {


    override fun execute(params: Params): Completable =
        Single.just(params)
            .flatMapCompletable { saveOffer(params) }
            .applyCompletableSchedulers()


    private fun saveOffer(params: Params): Completable =
        repository.saveOffer(params.policyFormId, SaveOfferRequest(params.insuranceCompanyId))

    data class Params(
        val policyFormId: Int,
        val insuranceCompanyId: Int
    )
}
