package offers

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PassportView : MvpView {

    /**
     * Runs once and is not replayed to a reattached view, unlike the interface default.
     */
    @OneExecution
    fun showSearchResult(total: Int, query: String)

    fun showNames(names: List<Any>)

    @OneExecution
    fun showPassportData(series: String, seriesLength: Int, number: String, numberLength: Int)

    fun showPassportId(passportId: Long)

    fun showLoading()

    fun hideLoading()

    fun showError(error: String)
}
