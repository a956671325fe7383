/*
 * Use case whose execution deletes policy drafts through the repository, with
 * applyCompletableSchedulers applied to the resulting Completable.
 */
package app.browser

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import usecase.CompletableUseCase
import io.reactivex.Completable

class PolicyTransportSource(private val policyRepository: PolicyFormApi) : CompletableUseCase() {

    override fun execute(): Completable = policyRepository.deleteDrafts().applyCompletableSchedulers()
}
