/*
 * Lists the commands the presenter sends to the partial-pay dialog, each run once and never
 * replayed when the view reattaches.
 */
package app.payment6

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PartialPayInfoView : MvpView {
    fun closeDialog()
    fun sendResultAndClose()
}
