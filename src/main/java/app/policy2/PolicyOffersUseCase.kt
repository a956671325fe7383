/*
 * Loads a car's offers in a single request and returns only the offer list from the response.
 */
package app.policy2

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.offers.entity.Offer
import usecase.SingleParamUseCase
import io.reactivex.Single

class PolicyOffersUseCase(
        private val repository: PolicyFormApi
) : SingleParamUseCase<PolicyOffersUseCase.Params, List<Offer>>() {

    override fun execute(params: Params): Single<List<Offer>> {
        return repository.getPolicyOffers(params.carId, params.calcIdOrOfferId)
                .map { it.offers }
                .applySingleSchedulers()
    }

    /**
     * calcIdOrOfferId goes into the same argument of getPolicyOffers that PollParams fills with
     * calculationId.
     */
    data class Params(
            val carId: Int,
            val calcIdOrOfferId: Int
    )
}
