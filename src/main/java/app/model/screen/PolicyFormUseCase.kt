/*
 * Loads a policy form for the uppercased plate from the repository and, when isInsurances is set,
 * also makes sure a local car record exists for that plate. The flagged path chains three steps:
 * fetch the form, look up local car info, then either save a new record and emit the form, or emit
 * the form at once. Without the flag only the form fetch runs. execute adds applySingleSchedulers
 * to either path, and an error from any step ends the chain with that error.
 */
package app.model.screen

import app.galmelor.policy.GetCarInfoLocallyUseCase
import app.galmelor.policy.SaveCarInfoUseCase
import app.policy.repository.PolicyFormApi
import app.util.InsuranceFeatureFlags
import app.util.applySingleSchedulers
import ru.syredex.android.galmelor.car.info.GalmelorCarInfo
import ru.syredex.android.policy.form.entity.common.PolicyFormResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class PolicyFormUseCase(
    private val repository: PolicyFormApi,
    private val flavorProvider: InsuranceFeatureFlags,
    private val getCarInfoLocallyUseCase: GetCarInfoLocallyUseCase,
    private val saveCarInfoLocallyUseCase: SaveCarInfoUseCase
) : SingleParamUseCase<String, PolicyFormResponse>() {


    private fun fetchPolicyForm(vehiclePlate: String): Single<PolicyFormResponse> {
        val plate = vehiclePlate.uppercase()
        return repository.getPolicyForm(plate)
    }

    private fun fetchPolicyFormForFlavor(vehiclePlate: String): Single<PolicyFormResponse> =
        fetchPolicyForm(vehiclePlate)
            .flatMap { policyForm -> fetchCarsForPolicy(vehiclePlate, policyForm) }

    /**
     * The local lookup uses the plate as passed in, not the uppercased one sent in the form
     * request.
     */
    private fun fetchCarsForPolicy(vehiclePlate: String, policyForm: PolicyFormResponse): Single<PolicyFormResponse> =
        getCarInfoLocallyUseCase.getCarInfo(listOf(vehiclePlate))
            .flatMap { cars -> createOrReusePolicy(vehiclePlate, policyForm, cars) }

    /**
     * firstOrNull() is null both for an empty list and for a list whose first element is null; for
     * example, no cached car for the plate leads to a save.
     */
    private fun createOrReusePolicy(vehiclePlate: String, policyForm: PolicyFormResponse, cars: List<GalmelorCarInfo>): Single<PolicyFormResponse> =
        if (cars.firstOrNull() == null) {
            // The name comes from the form's car, and the third argument is always true
            // here.
            val carInfo = GalmelorCarInfo(
                vehiclePlate,
                policyForm.car.getDisplayName(),
                true
            )
            // andThen subscribes to Single.just only after the save completes, so a failed save
            // yields an error instead of the form.
            saveCarInfoLocallyUseCase.getSaveCompletable(listOf(carInfo)).andThen(Single.just(policyForm))
        } else {
            Single.just(policyForm)
        }

    /**
     * The flag is read on each call, so its value when execute runs picks the path.
     */
    override fun execute(params: String): Single<PolicyFormResponse> =
        if (flavorProvider.isInsurances)
            fetchPolicyFormForFlavor(params).applySingleSchedulers()
        else 
            fetchPolicyForm(params).applySingleSchedulers()
}
