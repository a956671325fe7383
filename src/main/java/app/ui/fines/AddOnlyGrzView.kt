/*
 * Lists the commands the presenter sends this screen. The interface-wide OneExecution strategy
 * delivers each command once and does not replay it after the view is recreated.
 */
package app.ui.fines

import app.fines2.SortType
import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AddOnlyGrzView : MvpView2 {

	fun openMainScreen()

	fun close()

	fun clearNumber()

	fun openZenneRo(fineId: Long, offenceType: SortType)
}
