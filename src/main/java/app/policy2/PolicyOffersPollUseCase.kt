/*
 * Polls the offers for a car and calculation until the server marks them completed or the poll
 * runs out.
 */
package app.policy2

import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import ru.syredex.android.policy.offers.entity.PolicyOffersResponse
import usecase.FlowableParamUseCase
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class PolicyOffersPollUseCase(
        private val repository: PolicyFormApi
) : FlowableParamUseCase<PolicyOffersPollUseCase.PollParams, PolicyOffersResponse>() {

    override fun execute(params: PollParams): Flowable<PolicyOffersResponse> {
        // startWith(0L) sends the first request at once, then one follows every 3 seconds.
        // Interval ticks 0 to 79 pass takeWhile, so at most 81 requests go out over about 240
        // seconds. takeUntil emits the completed response before it ends the stream.
        return Flowable
                .interval(REPEAT_TIMEOUT, TimeUnit.SECONDS)
                .startWith(0L)
                .takeWhile { timer -> timer < 80 }
                .flatMapSingle { repository.getPolicyOffers(params.carId, params.calculationId) }
                .takeUntil { it.isCompleted }
                .applyFlowableSchedulers()
    }

    data class PollParams(
            val carId: Int,
            val calculationId: Int
    )

    companion object {
        private const val REPEAT_TIMEOUT = 3L
    }
}
