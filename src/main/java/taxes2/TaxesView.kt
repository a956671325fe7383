/*
 * One presenter command, run once under Moxy's one-execution strategy and not replayed on
 * reattach.
 */
package taxes2

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * View для TaxesPresenter
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface TaxesView : MvpView {
	fun showTaxesPager()
}
