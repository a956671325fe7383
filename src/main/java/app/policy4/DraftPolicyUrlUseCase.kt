package app.policy4

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.policydraft.DraftPolicyUrlResponse
import usecase.SingleParamUseCase
import v8.q_2

class DraftPolicyUrlUseCase(private val repository: PolicyFormApi) : SingleParamUseCase<Any>() {

    override fun execute(params: Any): q_2<DraftPolicyUrlResponse> {
        // Any non-Number param throws ClassCastException; fractional values are truncated, so 3.9
        // becomes policy id 3.
        return fetchDraftUrl((params as Number).toInt())
    }

    fun fetchDraftUrl(policyId: Int): q_2<DraftPolicyUrlResponse> {
        val policy = repository.getDraftPolicyUrl(policyId)

        return applySingleSchedulers(policy)
    }
}
