/*
 * Moxy view for the passport screen. Each command is queued, and a newer call replaces an older
 * one. Commands marked @OneExecution run once and are never replayed.
 */
package offers

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PassportView : MvpView {

    @OneExecution
    fun showSearchResult(iconRes: Int, title: String)

    fun showNames(offers: List<Any>)

    @OneExecution
    fun showPassportData(vehiclePlate: String, companyId: Int, price: String, calculationId: Int)

    fun showPassportId(millisLeft: Long)

    fun showLoading()

    fun hideLoading()

    fun showError(info: String)
}
