package app.policyform2

import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import policy.form.mapper.toPolicyFormOwnersViewObject
import usecase.FlowableParamUseCase
import io.reactivex.Flowable

class LoadPolicyFormOwnersUseCase(
    private val repository: PolicyFormApi
) : FlowableParamUseCase<String, PolicyFormOwnersViewObject>() {

    /**
     * The string params goes straight to observePolicyForm, and each result is mapped to
     * a view object.
     */
    override fun execute(params: String): Flowable<PolicyFormOwnersViewObject> =
        repository.observePolicyForm(params)
            .distinctUntilChanged()
            .map { it.toPolicyFormOwnersViewObject() }
            .applyFlowableSchedulers()
}
