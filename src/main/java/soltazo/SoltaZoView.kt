package soltazo

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each command runs once and is not replayed on reattach, so errors and results don't fire twice.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SoltaZoView : MvpView {

    fun showError(text: String?)
    fun returnResult(payAmount: Long)

    fun setAmount(amount: String)
    fun showPartButtons(smallAmount: String?, mediumAmount: String?, full: String)
    fun setHint(hint: String)
    fun setRemainder(remainder: String)
}
