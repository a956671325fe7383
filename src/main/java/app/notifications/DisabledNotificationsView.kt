/*
 * Presenter-to-dialog commands; OneExecutionStateStrategy delivers each once, with no replay to a
 * recreated view.
 */
package app.notifications

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface DisabledNotificationsView : MvpView {

    fun showInfoDialog()

    fun showCarNumbersDialog(carNumbers: List<String>)

    fun close()
}
