/*
 * Streams the policy form for a string key from PolicyFormApi as DriversViewObject values, with
 * applyFlowableSchedulers on the result.
 */
package app.policy5

import app.policy.repository.PolicyFormApi
import app.policy.toPolicyForm
import app.util.applyFlowableSchedulers
import io.reactivex.Flowable
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import usecase.FlowableParamUseCase

class LoadDriversUseCase(private val repository: PolicyFormApi) :
        FlowableParamUseCase<String, DriversViewObject>() {

    override fun execute(params: String): Flowable<DriversViewObject> {
        return repository
                .observePolicyForm(params)
                .distinctUntilChanged()
                .map { toViewObject(it) }
                .applyFlowableSchedulers()
    }

    companion object {
        private fun toViewObject(response: PolicyFormResponse): DriversViewObject {
            return response.toPolicyForm()
        }
    }
}
