/*
 * Takes a plate, uppercases it and returns the Completable from the repository's deletePolicyForm.
 * execute adds applyCompletableSchedulers to it, while loadPolicyByPlate returns the same
 * Completable without it.
 */
package app.model.screen

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class PolicyByPlateUseCase (private val repository: PolicyFormApi) : CompletableParamUseCase<String?>() {
    override fun execute(params: String?): Completable {
        return getPolicyByPlate(params).applyCompletableSchedulers()
    }

    fun loadPolicyByPlate(vehiclePlate: String?): Completable {
        return getPolicyByPlate(vehiclePlate)
    }

    private fun getPolicyByPlate(vehiclePlate: String?): Completable {
        // A null plate stays null and is passed on as is; Kotlin's uppercase() uses the invariant
        // locale.
        val plate = vehiclePlate?.uppercase()
        return repository.deletePolicyForm(plate)
    }
}
