/*
 * Wraps the repository's deleteDrafts call as a Completable. execute adds the shared schedulers,
 * and getPolicyStatuses returns it without them so callers such as SyncPolicyUseCase can merge it.
 */
package app.galmelor.policy

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableUseCase
import io.reactivex.Completable

class GetAndSavePolicyStatusesUseCase(
    private val policyRepository: PolicyFormApi,
) : CompletableUseCase() {

    override fun execute(): Completable = loadPolicyStatuses().applyCompletableSchedulers()

    fun getPolicyStatuses(): Completable = loadPolicyStatuses()

    private fun loadPolicyStatuses() = policyRepository.deleteDrafts()
}
