/*
 * Loads the policy form for a plate. In the insurances flavour it also stores the car locally
 * before finishing. Both paths drop the response and complete with no value, and an error from
 * either the load or the save ends the Completable.
 */
package galmelor.carinfo

import app.policy.repository.PolicyFormApi
import app.galmelor.policy.SaveCarInfoUseCase
import app.util.InsuranceFeatureFlags
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import usecase.CompletableParamUseCase

class GalmelorCarRestoreUseCase(
    private val repository: PolicyFormApi,
    private val flavorProvider: InsuranceFeatureFlags,
    private val saveCarInfoLocallyUseCase: SaveCarInfoUseCase
) : CompletableParamUseCase<String>() {

    override fun execute(params: String): Completable = when {
        flavorProvider.isInsurances() -> restoreCar(params).ignoreElement()
        else -> fetchPolicyForm(params).ignoreElement()
    }.applyCompletableSchedulers()

    private fun fetchPolicyForm(vehiclePlate: String): Single<PolicyFormResponse> {
        // The plate is uppercased for the request, so "ab12" is sent as "AB12".
        val upperCaseVehiclePlate = vehiclePlate.uppercase()
        return repository.loadPolicyForm(upperCaseVehiclePlate)
    }

    private fun restoreCar(vehiclePlate: String): Single<PolicyFormResponse> = fetchPolicyForm(vehiclePlate)
        .flatMap { policyForm ->
            val carEntity = GalmelorCarInfo(vehiclePlate, policyForm.car.getDisplayName(), true)

            // andThen passes the form on only after the local save completes, so a failed save
            // fails the whole call.
            saveCarInfoLocallyUseCase.getSaveCompletable(listOf(carEntity))
                .andThen(Single.just(policyForm))
        }
}
