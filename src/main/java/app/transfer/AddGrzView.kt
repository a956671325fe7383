/*
 * Moxy view contract for the plate screen. Each command executes once and is not replayed when a
 * view reattaches.
 */
package app.transfer

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddGrzView : MvpView {

    fun showError(message: String?)

    fun showRegion(errorText: String)

    fun showContent()

    fun hideProgress()

}
