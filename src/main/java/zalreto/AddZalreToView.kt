/*
 * Commands run once on the attached view and are not replayed, except setLoading, whose latest
 * call is kept and replayed to a reattached view.
 */
package zalreto

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddZalreToView : MvpView {

    fun completeRemind()

    fun close()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoading(isLoading: Boolean)

    fun showMessage(message: String)
}
