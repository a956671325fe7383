package soltazo

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Commands run once by default and are not replayed on reattach, so errors and results don't fire twice;
 * hint, remainder and part buttons keep their latest state.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SoltaZoView : MvpView {

    fun showError(text: String?)
    fun returnResult(payAmount: Long)

    fun setAmount(amount: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPartButtons(smallAmount: String?, mediumAmount: String?, full: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setHint(hint: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRemainder(remainder: String)
}
