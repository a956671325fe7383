package app.policy2

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.payment.PolicyPaymentUrlResponse
import usecase.SingleParamUseCase
import v8.q_2

class PolicyPaymentUrlUseCase(
        private val repository: PolicyFormApi
) : SingleParamUseCase<Int, PolicyPaymentUrlResponse>() {

    /**
     * params is the only value passed to getPaymentUrl.
     */
    override fun execute(params: Int): q_2<PolicyPaymentUrlResponse> {
        return repository.getPaymentUrl(params).applySingleSchedulers()
    }
}
