/*
 * Declares the presenter's only command; AddToEndStrategy replays every queued call on reattach.
 */
package usertransfer

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndStrategy::class)
interface UserTransferView : MvpView {

    fun showWarning(show: Boolean, warningText: String?)
}
