package app.policyform2

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PolicyFormOwnersView : MvpView {

    fun openDrivers()

    /**
     * Kept and replayed on reattach, replacing any earlier name; openDrivers runs once.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDriverName(name: String)
}
