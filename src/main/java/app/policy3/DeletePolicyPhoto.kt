/*
 * Asks the server to delete a policy photo by the given id and takes the updated policy from the
 * response. It replaces the local copy of that policy with the updated one, then emits the policy
 * on the main thread.
 */
package app.policy3

import api.ApiService
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.profile.transport.policy.add.PolicyResponse
import usecase.SingleParamUseCase

class DeletePolicyPhoto(
    private val api: ApiService,
    private val database: Database
) : SingleParamUseCase<Long, Policy>() {

    override fun execute(params: Long): Single<Policy> {
        // The local row is found by the policy's transportId, deleted and reinserted from the
        // server data. The policy is emitted only after both database writes complete, and any
        // failure ends the Single with that error.
        return requestPhotoDeletion(params)
            .flatMap { policy -> deleteLocalPolicy(policy.transportId).andThen(insertLocalPolicy(policy)).andThen(Single.just(policy)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun requestPhotoDeletion(imageId: Long): Single<Policy> {
        return api.deletePolicyPhoto(imageId)
            .map(PolicyResponse::policy)
    }

    private fun deleteLocalPolicy(transportId: Long): Completable {
        return database.policyDao()
            .deleteByTransportId(transportId)
    }

    private fun insertLocalPolicy(policy: Policy): Completable {
        return database.policyDao()
            .insertPolicy(policy.toEntity())
    }

}
