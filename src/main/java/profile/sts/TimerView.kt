/*
 * Declares the timer screen's commands. Each one runs once and is not replayed to a recreated
 * view.
 */
package profile.sts

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TimerView : MvpView2 {

    fun showPeriod(transportId: Long, stsId: Long)

    fun showMessage(grz: String)

    fun close()
}
