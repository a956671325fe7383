/*
 * Extension mappers that join calculation data into view objects. KBM entries get driver names,
 * and calculations are matched to insurance companies by company id, then ordered by price.
 */
package app.policy.calc

import policy.calculation.CalculationViewObject
import policy.calculation.DriverWithKbmViewObject
import ru.syredex.android.policy.calculations.entity.Calculation
import ru.syredex.android.policy.calculations.entity.Kbm
import ru.syredex.android.policy.form.entity.common.Driver
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo

/**
 * Emits one row per KBM entry. A driverId with no matching driver gives an empty name, and when
 * driver ids repeat, the last driver's name wins.
 */
fun List<Driver>.mapDriversToKbm(kbmList: List<Kbm>): List<DriverWithKbmViewObject> {
    val driversFullNamesMap: Map<Int?, String> = associate { it.id to "${it.firstName} ${it.lastName}" }
    return kbmList.map { kbm: Kbm ->
        DriverWithKbmViewObject(
            name = driversFullNamesMap[kbm.driverId].orEmpty(),
            kbm = kbm.kbm,
            isShowKbmAlert = kbm.isShowKbmAlert
        )
    }
}

fun List<Calculation>.pairCalculationsWithCompanies(
    companiesInfo: List<InsuranceCompanyInfo>
): List<CalculationViewObject> {
    // Keeps every calculation and pairs it with the first company of equal id, or null. sortedBy
    // places calculations with a null price first.
    return map { calculation: Calculation ->
        val company: InsuranceCompanyInfo? = companiesInfo.firstOrNull { calculation.insuranceCompanyId == it.id }

        calculation to company
    }.map {
        CalculationViewObject(
            calculation = it.first,
            companyInfo = it.second
        )
    }.sortedBy { it.calculation?.price }
}

fun List<Calculation>.pairCompaniesWithCalculations(
    companiesInfo: List<InsuranceCompanyInfo>
): List<CalculationViewObject> {
    // Here the rows follow active companies instead: each gets its first matching calculation or
    // null, and calculations for other companies are dropped.
    return companiesInfo.filter { it.isActive }.map {
        val calc: Calculation? = this.firstOrNull { calculation -> calculation.insuranceCompanyId == it.id }
        calc to it
    }.map {
        CalculationViewObject(
            calculation = it.first,
            companyInfo = it.second
        )
    }.sortedWith(compareBy(nullsLast<Double>()) { it.calculation?.price }) // companies without a price go last
}
