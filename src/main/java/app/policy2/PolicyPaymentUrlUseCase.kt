/*
 * Fetches the policy payment URL response for the given integer id from the policy form API as a
 * one-shot Single, with the shared single schedulers applied.
 */
package app.policy2

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.payment.PolicyPaymentUrlResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class PolicyPaymentUrlUseCase(
        private val repository: PolicyFormApi
) : SingleParamUseCase<Int, PolicyPaymentUrlResponse>() {

    override fun execute(params: Int): Single<PolicyPaymentUrlResponse> {
        return repository.getPaymentUrl(params).applySingleSchedulers()
    }
}
