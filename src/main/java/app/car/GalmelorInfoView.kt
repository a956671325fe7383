/*
 * Lists the commands the presenter sends to the policy info sheet; each runs once and is not
 * replayed.
 */
package app.car

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface GalmelorInfoView : MvpView {

    fun showCarPicker(carNumber: String)

    fun showInfoDialog()

    fun showPolicyNumberInfo()

}
