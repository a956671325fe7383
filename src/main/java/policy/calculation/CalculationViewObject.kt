/*
 * Pairs a calculation with its insurance company info for one card; either one may be null.
 */
package policy.calculation

import ru.syredex.android.policy.calculations.entity.Calculation
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo

data class CalculationViewObject(
        val calculation: Calculation?,
        val companyInfo: InsuranceCompanyInfo?
)
