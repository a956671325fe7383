/*
 * Pairs each offer with the company whose id equals its insurance company id, then sorts the pairs
 * by offer price, lowest first.
 */
package insurance.offers

import talrara.OfferViewObject

import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo
import ru.syredex.android.policy.offers.entity.Offer

fun List<Offer>.matchOffersWithCompanies(companiesInfo: List<InsuranceCompanyInfo>): List<OfferViewObject> {
    // find keeps the first matching company and leaves companyInfo null when none matches.
    return mapTo(arrayListOf()) { offer ->
        OfferViewObject(
            offer = offer,
            companyInfo = companiesInfo.find { offer.insuranceCompanyId == it.id }
        )
    }.sortedWith(Comparator { first, second -> compareValues(first.offer.price, second.offer.price) })
}
