/*
 * Saves the owners form. The view object is converted to an owner request and sent with the car's
 * plate and id, and the result is delivered through Completable schedulers.
 */
package app.policyform2

import app.policy.repository.PolicyFormApi
import app.util.applyCompletableSchedulers
import policy.form.mapper.toOwnerRequest
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import io.reactivex.Single

class SavePolicyFormOwnersUseCase(
    private val repository: PolicyFormApi
) : CompletableParamUseCase<PolicyFormOwnersViewObject>() {

    override fun execute(params: PolicyFormOwnersViewObject): Completable =
        Single.just(params)
            .map { it.toOwnerRequest() }
            .flatMapCompletable { repository.saveOwner(params.vehiclePlate, params.carId, it) }
            .applyCompletableSchedulers()
}
