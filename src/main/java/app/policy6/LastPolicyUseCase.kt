/*
 * Loads the last policy for the given string from the repository, passing the string through
 * unchanged, and applies the shared Single schedulers.
 */
package app.policy6

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.policy.LastPolicyResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class LastPolicyUseCase(
    private val repository: PolicyFormApi
) : SingleParamUseCase<String, LastPolicyResponse>() {

    override fun execute(params: String): Single<LastPolicyResponse> =
        repository.getLastPolicy(params)
            .applySingleSchedulers()
}
