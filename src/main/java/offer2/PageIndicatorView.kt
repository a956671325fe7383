/*
 * Moxy view commands to show or hide the indicator, each executed once and not replayed.
 */
package offer2

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PageIndicatorView: MvpView2 {

    fun showIndicator()
    fun hideIndicator()

}
