/*
 * These are the presenter's commands to the dialog; with the one-execution strategy, each command
 * runs only once.
 */
package app.feed.restored

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RestoredNotificationsView : MvpView {

    fun close()
    fun showRestoredNotifications()
    fun showCarNumbers(carNumbers: List<String>)

}
