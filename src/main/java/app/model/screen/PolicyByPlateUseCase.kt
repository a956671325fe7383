package app.model.screen

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import v8.b_2

class PolicyByPlateUseCase (private val repository: PolicyFormApi) : CompletableParamUseCase<String?>() {
    override fun execute(params: String?): b_2 {
        return getPolicyByPlate(params).applyCompletableSchedulers()
    }

    /**
     * Unlike execute, this returns the call without applyCompletableSchedulers.
     */
    fun loadPolicyByPlate(vehiclePlate: String?): b_2 {
        return getPolicyByPlate(vehiclePlate)
    }

    /**
     * The plate is upper-cased before the repository call. A null plate stays null and is passed
     * on as it is.
     */
    private fun getPolicyByPlate(vehiclePlate: String?): b_2 {
        val plate = vehiclePlate?.uppercase()
        return repository.deletePolicyForm(plate)
    }
}
