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
     * The string params goes straight to subscribeOrCreatePolicyForm, and each result is mapped to
     * a view object.
     */
    override fun execute(params: String): Flowable<PolicyFormOwnersViewObject> =
        repository.subscribeOrCreatePolicyForm(params)
            .y()
            .map { it.toPolicyFormOwnersViewObject() }
            .applyFlowableSchedulers()
}
