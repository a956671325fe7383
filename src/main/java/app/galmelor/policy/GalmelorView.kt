package app.galmelor.policy

import app.cars.PolicyStatus
import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * By default, commands run once and are not replayed when the view reattaches.
 */
@OneExecution
interface GalmelorView : MvpView2 {

    override fun showLoading()

    /**
     * Only the latest list is kept and replayed to a reattached view.
     */
    @AddToEndSingle
    fun showCars(carsWithPolicyStatusList: List<Any>)
    fun showEmptyState()
    fun setLoading(showLoading: Boolean)

    fun showPlates(plates: ArrayList<String>)

    fun showCarError(code: Int, message: String)
    fun showPolicyError(code: Int, message: String, policyStatus: PolicyStatus)

    fun showPolicyStatus(status: String)

    fun showSeries(series: String)

    fun showPolicyCarInfo(vehiclePlate: String, vinKba: String)

    fun showMessage(message: String)
}
