/*
 * Runs both repository steps together and completes once both finish. It fails if either fails.
 */
package app.galmelor.policy

import app.util.applyCompletableSchedulers
import usecase.CompletableUseCase
import io.reactivex.Completable

class SyncPolicyUseCase(
    private val getAndSaveCarsUseCase: GetAndSaveCarsUseCase,
    private val getAndSavePolicyStatusesUseCase: GetAndSavePolicyStatusesUseCase,
) : CompletableUseCase() {

    override fun execute(): Completable {
        // mergeWith subscribes to both at once. The bare variants let schedulers be applied once
        // below.
        val completable = getAndSaveCarsUseCase.getCars()
            .mergeWith(getAndSavePolicyStatusesUseCase.getPolicyStatuses())
        return completable.applyCompletableSchedulers()
    }
}
