/*
 * Declares the commands a presenter sends to the car-details screen of the policy form: field
 * values, per-field errors, tab switches, tooltips, pickers and navigation to other screens. Under
 * the default OneExecutionStateStrategy, a command reaches the attached view once and is not
 * replayed. Methods marked AddToEndSingleStrategy keep only their latest call in the view state
 * and replay it when a view reattaches, so the shown tab, the values and the form survive
 * recreation.
 */
package app.carinfo

import android.os.Bundle
import app.loading.MvpView2
import app.model.screen.PolicyFormMode
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PolicyCarView : MvpView2 {
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarBodyNumberTabContent()

  fun chooseCarBrand(requestCode: String)

  fun showCarBodyNumberError(error: String)

  fun showVinError(error: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showVinTabContent()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarIsNotTaxi(isNotTaxi: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun handleScreenType(screenType: PolicyFormMode)

  fun scrollToFirstErrorView()

  fun showStsError(error: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showStsTabContent()

  fun showStsDateError(error: String)

  fun showPtsError(error: String)

  fun showPtsDateError(error: String)

  fun showOwnerScreen(vehiclePlate: String)

  /**
   * The signatures chain the pickers: the model picker needs a brandId, the year picker a modelId,
   * and the engine power picker both a modelId and a year.
   */
  fun chooseCarYear(modelId: Int, requestCode: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarBrand(brand: String?)

  fun chooseCarModel(brandId: Int, requestCode: String)

  fun chooseCarEnginePower(modelId: Int, year: Int, requestCode: String)

  fun showCarModelError(error: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarModel(model: String?)

  fun showCarYearError(error: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun updateCarPolicyForm(carForm: CarViewObject)

  fun showEnginePowerError(error: String)

  /**
   * Unlike the other error commands, it takes a Boolean instead of a message text.
   */
  fun showTaxiError(isTaxi: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarEnginePower(enginePower: String?)

  fun chooseAnotherCar(vehiclePlate: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarYear(year: String?)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showPtsTabContent()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showEptsTabContent()

  fun showPtsSeriesNumberTooltip()

  fun showStsSeriesNumberTooltip()

  fun showEptsSeriesNumberTooltip()

  fun showVinTooltip()

  fun showBodyNumberTooltip()

  fun showEptsDateError(error: String)

  fun showCarBrandError(error: String)

  fun showPreviousScreen()

  fun closePolicyFunnel()

  fun showErrorDialog(bundle: Bundle)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showVehicleNumberAndRegion(vehicleNumber: String, region: String)

  fun showCalculationsScreen(vehiclePlate: String)

  fun showDriversScreen(vehiclePlate: String)

  fun showEptsError(error: String)
}
