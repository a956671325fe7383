/*
 * Saves a policy series and number for a transport by first reading the locally stored policy id
 * for that transport, then either linking a new policy through the API or updating the existing
 * one. A new policy is written locally and the GALMELOR offer is marked viewed, while an existing
 * one is only updated locally. Either way the emitted Policy is the one the server returned. Any
 * failing step fails the whole Single.
 */
package app.profile.usecase

import api.ApiService
import app.policy.db.PolicyEntity
import app.settings3.OffersManager
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.profile.transport.policy.add.PolicyResponse
import usecase.SingleParamUseCase

class PolicyUseCase (
    private val api: ApiService,
    private val database: Database

) : SingleParamUseCase<PolicyUseCase.Params, Policy>() {

    /**
     * transportId selects the stored policy to look up and is the link target; series and number
     * go to the API unchanged.
     */
    data class Params (
        val transportId : Long,
        val series: String,
        val number: String
    )

    /**
     * subscribeOn covers the whole upstream chain, so the database reads, the API calls and the
     * local writes all run on io.
     */
    override fun execute(params: Params): Single<Policy> {
        return findPolicyIdByTransport(params.transportId)
            .flatMap { policyId ->
                routePolicySave(params, policyId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun insertPolicyCompletable(policy: Policy): Completable {
        return insertPolicy(policy)
    }

    /**
     * The local insert and marking the GALMELOR offer viewed must both finish before the policy is
     * emitted; if either fails the Single fails, even though the API call already succeeded.
     */
    private fun addPolicyAndStore(transportId: Long, series: String, number: String): Single<Policy> {
        return requestAddPolicy(transportId, series, number)
            .flatMap { policy ->
                (insertPolicyCompletable(policy)
                    .andThen(setOfferViewedCompletable()))
                    .andThen(Single.just(policy))
            }
    }

    private fun insertPolicy(policy: Policy): Completable {
        val entity = policy.toEntity()
        // New policies go through upsert, while existing ones go through update.
        return database.policyDao().upsert(entity)
    }

    private fun requestAddPolicy(transportId: Long, series: String, number: String): Single<Policy> {
        // Links the policy to the transport by series and number and unwraps the policy from the
        // response.
        return api.linkCarPolicy(transportId, series, number)
            .map { response -> extractAddedPolicy(response) }
    }

    private fun extractAddedPolicy(response: PolicyResponse): Policy {
        return response.policy
    }

    private fun setOfferViewedCompletable(): Completable {
        return setOfferViewed2()
    }

    private fun updatePolicyCompletable(policy: Policy): Completable {
        return updatePolicyInDb(policy)
    }

    private fun setOfferViewed2(): Completable {
        // Sends the GALMELOR offer type's value to the server.
        return api.markOfferViewed(OffersManager.OfferType.GALMELOR.value)
    }

    // -1 means no policy is stored for the transport yet, so a new one is added
    private fun routePolicySave(params: Params, policyId: Long): Single<Policy> {
        return when (policyId) {
            -1L -> addPolicyAndStore(params.transportId, params.series, params.number)
            else -> updatePolicyAndStore(policyId, params.series, params.number)
        }
    }

    private fun findPolicyIdByTransport(transportId: Long): Single<Long> {
        // The DAO emits a list, which is reduced to one id so that routePolicySave can pick a
        // path.
        return database.policyDao().getByTransportId(transportId)
            .map { list: List<PolicyEntity> -> firstPolicyId(list) }
    }

    private fun firstPolicyId(list: List<PolicyEntity>): Long {
        val entity = when {
            list.isEmpty() -> null
            else -> list.first()
        }
        // Only the first entity counts: for example, ids 7 and 9 give 7, and an empty list gives
        // -1.
        return entity?.id ?: -1L
    }

    private fun updatePolicyAndStore(
        policyId: Long,
        series: String,
        number: String
    ): Single<Policy> {
        // Unlike the add path, no offer is marked viewed. The server's policy, not the passed id,
        // is what gets written locally.
        return requestUpdatePolicy(policyId, series, number)
            .flatMap { policy ->
                updatePolicyCompletable(policy)
                    .andThen(Single.just(policy))
            }
    }

    private fun updatePolicyInDb(policy: Policy): Completable {
        val entity = policy.toEntity()
        return database.policyDao().update(entity)
    }

    private fun requestUpdatePolicy(
        policyId: Long,
        series: String,
        number: String
    ): Single<Policy> {
        return api.updateCarPolicy(policyId, series, number)
            .map { response -> extractUpdatedPolicy(response) }
    }

    private fun extractUpdatedPolicy(response: PolicyResponse): Policy {
        return response.policy
    }
}
