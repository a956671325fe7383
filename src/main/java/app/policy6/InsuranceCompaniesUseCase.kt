/*
 * Fetches the list of insurance companies from the repository and applies the shared Single
 * schedulers to the result; it takes no parameters.
 */
package app.policy6

import app.policy.repository.PolicyFormApi
import app.util.applySingleSchedulers
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import usecase.SingleUseCase
import io.reactivex.Single

class InsuranceCompaniesUseCase(
    private val repository: PolicyFormApi
) : SingleUseCase<List<InsuranceCompanyInfo>>() {

    override fun execute(): Single<List<InsuranceCompanyInfo>> =
        repository.getInsuranceCompanies()
            .applySingleSchedulers()
}
