/*
 * Lists the commands the presenter sends to the restored-car dialog. OneExecutionStateStrategy
 * makes each command run once, never replayed on reattach.
 */
package app.pribenix

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RestoredCarView : MvpView {
    fun showCarNumber(carNumber: String)
    fun showConfirmationDialog(carNumber: String)
    fun close()
    fun showInfoDialog()
}
