/*
 * Requests the policy form for one car, identified by plate and car id, with the shared Single
 * schedulers applied. Its nested Params is a separate type from the package-level Params used by
 * PolicyKbmUseCase.
 */
package app.policy6

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class PolicyFormByCarUseCase(
    private val repository: PolicyFormApi
) : SingleParamUseCase<PolicyFormByCarUseCase.Params, PolicyFormResponse>() {

    override fun execute(params: Params): Single<PolicyFormResponse> =
        repository.getPolicyFormForCar(params.vehiclePlate, params.carId)
            .applySingleSchedulers()

    data class Params(
        val vehiclePlate: String,
        val carId: Int
    )
}
