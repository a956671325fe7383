/*
 * Moxy view for vehicle-plate messages. By default, calls such as showInfo and showMessage run
 * once, while the latest showDialog call stays in view state and is replayed after reattachment.
 */
package app.dialog

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MessageView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDialog(number: String, region: String)

    fun showInfo(vehiclePlate: String)

    fun showMessage(vehiclePlate: String)
}
