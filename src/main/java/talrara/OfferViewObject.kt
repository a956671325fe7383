/*
 * Pairs an offer with its company info for one row; the company info may be null.
 */
package talrara

import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.syredex.android.policy.offers.entity.Offer

data class OfferViewObject(
    val offer: Offer,
    val companyInfo: InsuranceCompanyInfo?
)
