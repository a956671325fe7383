/*
 * Fetches a draft policy's URL response by policy id from the repository, with scheduler setup
 * applied.
 */
package app.policy4

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.policydraft.DraftPolicyUrlResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class DraftPolicyUrlUseCase(private val repository: PolicyFormApi) : SingleParamUseCase<Any, DraftPolicyUrlResponse>() {

    override fun execute(params: Any): Single<DraftPolicyUrlResponse> {
        // Any Number is narrowed with toInt, so 42L becomes 42; a non-Number param throws
        // ClassCastException.
        return fetchDraftUrl((params as Number).toInt())
    }

    fun fetchDraftUrl(policyId: Int): Single<DraftPolicyUrlResponse> {
        val policy = repository.getDraftPolicyUrl(policyId)

        return policy.applySingleSchedulers()
    }
}
