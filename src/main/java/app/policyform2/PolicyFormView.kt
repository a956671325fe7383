/*
 * Defines the commands the owners form presenter sends to its screen. Screen state, meaning owner
 * items, mode and vehicle number, is replayed after the view reattaches. Navigation, dialogs,
 * progress and scrolling are one-shot, so a recreated view does not repeat them. Pickers for
 * address and name get an argument plus a request code, which lets a single screen tell several
 * pending results apart.
 */
package app.policyform2

import android.os.Bundle
import app.address.AddressArgument
import app.model.driver.DriverNameArgument
import app.loading.MvpView2
import app.model.owner.OwnerItem
import app.model.screen.PolicyFormMode
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * By default only the latest setOwnerItems, handleScreenType and showVehicleNumberAndRegion call is kept and replayed on
 * reattach.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PolicyFormView : MvpView2 {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPassportIsDlError(driverName: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun chooseAnotherCar(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCalculations(vehiclePlate: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun chooseAddress(displayedDriverAddressArgument: AddressArgument, requestCode: String)

    fun setOwnerItems(ownerItems: List<OwnerItem>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun chooseName(displayedDriverNameArgument: DriverNameArgument, requestCode: String)

    /**
     * One-shot, so an error dialog is shown once and not again after reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(error: Bundle)

    /**
     * Progress is not replayed, so a view recreated mid-request does not show the spinner again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    fun handleScreenType(type: PolicyFormMode)

    /**
     * The position points the screen at the first field that failed validation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToFirstErrorView(position: Int)

    fun showVehicleNumberAndRegion(vehicleNumber: String, vehicleRegion: String)
}
