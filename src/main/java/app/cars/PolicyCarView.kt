/*
 * Moxy view contract for the car selection screen, where commands run only once by default.
 */
package app.cars

import app.loading.MvpView2
import choosecar.view.ChooseCarViewObject
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PolicyCarView : MvpView2 {

    override fun showLoading()
    override fun hideLoading()
    fun showError(vehiclePlate: String)
    fun showDialog(title: String, message: String)
    fun addCar()
    fun close()
    fun showInfo(vehiclePlate: String)

    fun showFieldError(iconResource: Int, message: String)

    /**
     * Keeps only the latest car list in the view state and replays it when the view reattaches.
     */
    @AddToEndSingle
    fun showCars(cars: List<ChooseCarViewObject>)
}
