/*
 * View contract for opening the support dialog; with OneExecutionStateStrategy the command runs
 * once and is never replayed.
 */
package app.feed.notifications

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface SupportDialogView : MvpView {
    fun showSupportDialog()
}
