/*
 * Saves the chosen policy start date for a car and returns the policy form the server sends back.
 * The start date arrives in milliseconds, is formatted with the pattern yyyy-MM-dd, and is sent
 * wrapped in a PolicyFormDateRequest.
 */
package app.policy6

import app.policy.repository.PolicyFormApi
import app.util.DateUtils
import app.util.applySingleSchedulers
import ru.syredex.android.policy.calculations.entity.PolicyFormDateRequest
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class PolicyFormUseCase(
    private val repository: PolicyFormApi
) : SingleParamUseCase<PolicyFormUseCase.PolicyFormParams, PolicyFormResponse>() {

    override fun execute(params: PolicyFormParams): Single<PolicyFormResponse> =
        Single.just(params)
            .map(::formatStartDate)
            .flatMap { requestPolicyForm(params, it) }
            .applySingleSchedulers()

    private fun formatStartDate(it: PolicyFormParams): String =
        DateUtils.formatMillis(it.startDate, "yyyy-MM-dd")


    private fun requestPolicyForm(
        params: PolicyFormParams,
        it: String
    ): Single<PolicyFormResponse> =
        repository.savePolicyDates(params.vehiclePlate, params.carId, PolicyFormDateRequest(it))

    data class PolicyFormParams(
        val vehiclePlate: String,
        val carId: Int,
        val startDate: Long,
    )
}
