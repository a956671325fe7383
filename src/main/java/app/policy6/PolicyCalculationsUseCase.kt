/*
 * Polls the repository for a policy form's calculations until the server marks them completed or
 * the attempt limit runs out. Each poll emits only the calculation list from its response.
 */
package app.policy6

import app.policy.repository.PolicyFormApi
import app.util.applyFlowableSchedulers
import java.util.concurrent.TimeUnit
import ru.syredex.android.policy.calculations.entity.Calculation
import ru.syredex.android.policy.calculations.entity.PolicyCalculationsResponse
import usecase.FlowableParamUseCase
import io.reactivex.Flowable
import io.reactivex.Single

class PolicyCalculationsUseCase(
    private val repository: PolicyFormApi
) : FlowableParamUseCase<Int, List<Calculation>>() {

    // Requests the calculations every REPEAT_TIMEOUT seconds
    override fun execute(params: Int): Flowable<List<Calculation>> =
        Flowable.interval(REPEAT_TIMEOUT, TimeUnit.SECONDS)
            .map { it + 1 }
            .startWith(0L)
            .takeWhile(::isWithinLimit)
            .flatMapSingle { fetchCalculations(params, it) }
            .takeUntil(::isReady)
            .map(::extractCalculations)
            .applyFlowableSchedulers()

    private fun isWithinLimit(it: Long): Boolean =
        it < MAX_ATTEMPTS


    private fun fetchCalculations(
        params: Int,
        it: Long
    ): Single<PolicyCalculationsResponse> =
        repository.getCalculations(params)

    private fun isReady(it: PolicyCalculationsResponse): Boolean = it.isCompleted

    private fun extractCalculations(it: PolicyCalculationsResponse): List<Calculation> =
        it.calculations

    companion object {
        private const val REPEAT_TIMEOUT = 3L
        private const val MAX_ATTEMPTS = 80L
    }
}
