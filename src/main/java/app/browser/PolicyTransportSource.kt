package app.browser

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableUseCase
import v8.b_2

class PolicyTransportSource(private val policyRepository: PolicyFormApi) : CompletableUseCase() {

    /**
     * Deletes drafts through the repository, with the shared completable schedulers applied.
     */
    override fun execute(): b_2 = applyCompletableSchedulers(policyRepository.deleteDrafts())
}
