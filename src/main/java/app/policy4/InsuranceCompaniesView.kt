package app.policy4

import android.os.Bundle
import app.policy6.DateRange
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.policy.form.entity.companies.InsuranceCompanyInfo

/**
 * Commands run once by default; the AddToEndSingle methods keep only their latest call, which is
 * replayed to a reattached view.
 */
@OneExecution
interface InsuranceCompaniesView : MvpView {
    fun showTitle(title: String)
    @AddToEndSingle
    fun setRefreshing(isRefreshing: Boolean)
    @AddToEndSingle
    fun showItems(items: List<Any>)
    fun showLoading()
    fun showEmpty()
    fun showError(error: String)
    fun showMessage(message: String)
    fun showDetails(args: Bundle)
    @AddToEndSingle
    fun showFilter(item: DateRange)
    @AddToEndSingle
    fun showCompanyInfo(key: String, insuranceCompanyInfo: InsuranceCompanyInfo)
    fun showUrl(url: String)
    fun showItem(viewId: Int, item: String)
    fun showWarning(message: String)
    fun showSelection(title: String, positiveTextId: Int, selectedItem: String, viewId: Int)
    fun showDialog(title: String, positiveTextId: Int, selectedItem: String, viewId: Int)
}
