package app.policyform2

import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import policy.form.mapper.toPolicyFormOwnersViewObject
import usecase.FlowableParamUseCase
import v8.f_2

class LoadPolicyFormOwnersUseCase(
    private val repository: PolicyFormApi
) : FlowableParamUseCase<String, PolicyFormOwnersViewObject>() {

    /**
     * The string params goes straight to subscribeOrCreatePolicyForm, and each result is mapped to
     * a view object.
     */
    override fun execute(params: String): f_2<PolicyFormOwnersViewObject> =
        repository.subscribeOrCreatePolicyForm(params)
            .y()
            .P { it.toPolicyFormOwnersViewObject() }
            .applyFlowableSchedulers()
}
