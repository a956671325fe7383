package app.carinfo

import android.os.Bundle
import app.loading.MvpView2
import app.model.screen.PolicyFormMode
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Methods without their own annotation run once and are not replayed when the view reattaches.
 * Methods marked AddToEndSingleStrategy keep only their latest call in the view state and replay
 * it on reattach.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PolicyCarView : MvpView2 {
  override fun showLoading()

  override fun hideLoading()

  @StateStrategyType(AddToEndSingleStrategy::class)
  override fun showContent()

  fun showEmptyState()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarData(carData: CarViewObject)

  fun setDriversFilled(isFilled: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setTaxiChecked(isChecked: Boolean)

  /**
   * Unlike showError, the last message is kept in the view state and shown again after the view is
   * recreated.
   */
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showMessage(message: String)

  fun showBrandName(brandId: Int, brandName: String)

  fun showError(message: String)

  fun showEptsError(message: String)

  fun showVinError(message: String)

  fun showVehicleModelError(message: String)

  fun showVehiclePlateError(message: String)

  fun showEptsDateError(message: String)

  fun showEptsNumberError(message: String)

  fun showPtsNumberError(message: String)

  fun showStsNumberError(message: String)

  fun showBodyNumberError(message: String)

  fun showStsDateError(message: String)

  fun showPtsDateError(message: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showPolicyCarSelection()

  fun showBodyError(message: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showModelError(message: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showBrandError(message: String)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarModelSelection(mode: PolicyFormMode)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showNext()

  fun showSaveError()

  fun showPtsNumberFormatError(message: String)

  fun showFieldError(fieldId: Int, message: String)

  fun showNoVinHint()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarForm()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showDriversForm()

  fun showCarFilledError()

  fun showPickedDate(year: Int, month: Int, date: String)

  fun showSuccess()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCarNameError(message: String)

  fun showProductionYearError(message: String)

  fun showEnginePowerError(message: String)

  fun showVehicleModelUnfiledError(message: String)

  fun showCarInfoError()

  /**
   * Runs once only; the bundle is not replayed on a later reattach.
   */
  fun restoreState(state: Bundle)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showDialog(title: String, message: String)
}
