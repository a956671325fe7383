/*
 * Moxy view contract for an insurance company list screen. Commands default to OneExecution, so
 * they fire once and are not replayed on reattach; those marked AddToEndSingle keep only their
 * latest call and replay it.
 */
package app.policy4

import android.os.Bundle
import app.policy6.DateRange
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo

@OneExecution
interface InsuranceCompaniesView : MvpView {
    fun showTitle(vehiclePlate: String)
    /**
     * Refresh state, items, filter and company info survive view recreation through their latest
     * call.
     */
    @AddToEndSingle
    fun setRefreshing(isRefreshing: Boolean)
    @AddToEndSingle
    fun showItems(items: List<Any>)
    fun showLoading()
    fun showEmpty()
    fun showError(vehiclePlate: String)
    fun showMessage(vehiclePlate: String)
    fun showDetails(payload: Bundle)
    @AddToEndSingle
    fun showFilter(item: DateRange)
    @AddToEndSingle
    fun showCompanyInfo(price: String, insuranceCompanyInfo: InsuranceCompanyInfo)
    fun showUrl(vehiclePlate: String)
    fun showItem(icon: Int, title: String)
    fun showWarning(url: String)
    fun showSelection(vehiclePlate: String, companyId: Int, price: String, calculationId: Int)
    fun showDialog(vehiclePlate: String, companyId: Int, price: String, calculationId: Int)
}
