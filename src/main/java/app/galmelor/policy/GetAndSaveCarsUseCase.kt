/*
 * Wraps the repository's clearDrafts call as a Completable. execute applies the shared schedulers,
 * while getCars returns it bare so a caller can compose it first.
 */
package app.galmelor.policy

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableUseCase
import io.reactivex.Completable

class GetAndSaveCarsUseCase(
    private val policyRepository: PolicyFormApi,
) : CompletableUseCase() {

    override fun execute(): Completable = loadCars().applyCompletableSchedulers()

    fun getCars(): Completable = loadCars()

    private fun loadCars() = policyRepository.clearDrafts()
}
