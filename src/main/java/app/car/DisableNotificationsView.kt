/*
 * Lists the commands the presenter sends to the disable-notifications sheet;
 * OneExecutionStateStrategy runs each one once and does not replay it when the view reattaches.
 */
package app.car

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface DisableNotificationsView : MvpView {

    fun showSelectedCar(selectedCar: String)

    fun showCarNumbers(carNumbers: List<String>)

    fun showInfoDialog()

    fun setSelectedCar(selectedCar: String)

}
