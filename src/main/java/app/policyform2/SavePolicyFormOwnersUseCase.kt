package app.policyform2

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import policy.form.mapper.toOwnerRequest
import usecase.CompletableParamUseCase
import v8.b_2
import v8.q_2

class SavePolicyFormOwnersUseCase(
    private val repository: PolicyFormApi
) : CompletableParamUseCase<PolicyFormOwnersViewObject>() {

    /**
     * The plate and car id for the save are taken from params, not from the mapped request.
     */
    override fun execute(params: PolicyFormOwnersViewObject): b_2 =
        q_2.q(params)
            .r { it.toOwnerRequest() }
            .m { repository.saveOwner(params.vehiclePlate, params.carId, it) }
            .applyCompletableSchedulers()
}
