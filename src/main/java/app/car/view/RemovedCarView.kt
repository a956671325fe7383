/*
 * Commands the removed-car presenter sends to its dialog; with OneExecutionStateStrategy each call
 * runs once and is not replayed on reattach.
 */
package app.car.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RemovedCarView : MvpView {
    fun showCarNumber(carNumber: String)
    fun showCarNumberDialog(number: String)
    fun showRemovedCarInfo()
    fun close()
}
