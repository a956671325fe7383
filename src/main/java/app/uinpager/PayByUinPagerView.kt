package app.uinpager

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The pay-by-UIN pager: shows the page the presenter selects.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PayByUinPagerView : MvpView {

    fun showPage(position: Int)
}
