/*
 * Declares the screen commands for the car policy list. By default each command runs once and is
 * not replayed when the view reattaches.
 */
package app.galmelor.policy

import app.cars.PolicyStatus
import app.loading.MvpView2
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface GalmelorView : MvpView2 {

    override fun showLoading()

    /**
     * The latest car list is kept and replayed to a reattached view, and each new list replaces
     * the one before it.
     */
    @AddToEndSingle
    fun showCars(carsWithPolicyStatusList: List<Any>)
    fun showEmptyState()
    fun setLoading(showLoading: Boolean)

    fun showPlates(plates: ArrayList<String>)

    fun showCarError(iconRes: Int, message: String)
    fun showPolicyError(carId: Int, vehiclePlate: String, policyStatus: PolicyStatus)

    fun showPolicyStatus(action: String)

    fun showSeries(deeplink: String)

    fun showPolicyCarInfo(action: String, eventClick: String)

    fun showMessage(url: String)
}
