package app.policyform2

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PolicyFormOwnersView : MvpView {

    fun showLoading()

    /**
     * Kept and replayed on reattach, replacing any earlier error; showLoading runs once.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(message: String)
}
