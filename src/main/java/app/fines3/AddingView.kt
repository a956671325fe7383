/*
 * Moxy view for the adding flow; the interface-level OneExecutionStateStrategy runs each command
 * once instead of replaying it to a reattached view.
 */
package app.fines3

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddingView : MvpView2 {
    fun close()
    fun showDebtDetails(carId: Long, stsNumber: String, isOpenNotificationSettings: Boolean)
    fun showDebtDialog(carId: Long, isOpenNotificationSettings: Boolean)
}
