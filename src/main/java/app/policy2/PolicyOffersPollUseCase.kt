package app.policy2

import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import usecase.FlowableParamUseCase
import v8.f_2
import java.util.concurrent.TimeUnit

class PolicyOffersPollUseCase(
        private val repository: PolicyFormApi
) : FlowableParamUseCase<PolicyOffersPollUseCase.Params, PolicyOffersResponse>() {

    override fun execute(params: Params): f_2<PolicyOffersResponse> {
        return f_2
                .N(REPEAT_TIMEOUT, TimeUnit.SECONDS)
                .l0(0L)
                .y0 { timer -> timer < 80 }
                .H { repository.getPolicyOffers(params.carId, params.calculationId) }
                .x0 { it.isCompleted }
                .applyFlowableSchedulers()
    }

    data class Params(
            val carId: Int,
            val calculationId: Int
    )

    companion object {
        /**
         * In seconds, matching the TimeUnit.SECONDS passed with it.
         */
        private const val REPEAT_TIMEOUT = 3L
    }
}
