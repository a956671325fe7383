/*
 * Commands a Moxy presenter sends to the drivers screen. By default each command uses
 * AddToEndSingleStrategy, so the last call of each is kept and replayed when a view attaches
 * again. Commands marked OneExecutionStateStrategy, such as hiding progress, most errors and the
 * form and state signals, run once and are not replayed.
 */
package app.policy5

import android.os.Bundle
import app.loading.MvpView2
import app.model.driver.DriverNameArgument
import app.model.screen.PolicyFormMode
import dialogs.ExemptionReason
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DriversView : MvpView2 {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(vehiclePlate: String)

    fun showScreen(screenMode: PolicyFormMode)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    fun showDrivers(driverItems: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPlateError(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLicenseError(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDriverError(nameArgument: DriverNameArgument, requestCode: String)

    /**
     * This one has no annotation, so unlike the other error commands it is replayed to a
     * reattached view.
     */
    fun showNameError(number: String, region: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDriversForm(reason: ExemptionReason)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showYearError(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showScreenState(payload: Bundle)
}
