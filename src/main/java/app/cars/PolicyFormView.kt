/*
 * Moxy view for the policy form, where commands run once by default.
 */
package app.cars

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface PolicyFormView : MvpView {
    fun showLoading()
    /**
     * Only the last showError call is kept and replayed on reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(vehiclePlate: String)
}
