/*
 * Lets a presenter close the dialog; the one-execution strategy delivers each command once,
 * without replay.
 */
package closing

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface InvalidatePolicyView : MvpView {

    fun close()
}
