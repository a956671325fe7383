/*
 * Moxy view contract for a driver-names screen. Every command runs once and is not replayed to a
 * reattached view, except showDrivers, whose latest list alone is kept and replayed.
 */
package app.model.driver

import android.os.Bundle
import app.model.chooser.NameViewObject
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface DriverNamesView : MvpView {

    fun showError(text: String)

    fun hideLoading()

    fun showNameField(nameArgument: DriverNameArgument, chooseNameRequestCode: String)

    fun showErrorMessage(payload: Bundle)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDrivers(driverNames: List<NameViewObject>)
}
