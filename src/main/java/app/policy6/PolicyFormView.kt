/*
 * Moxy view contract for the policy form screen: tooltips, calendar, errors, calculations, KBM
 * summary, drivers, dates and navigation. By default each command is delivered once and is not
 * replayed to a re-attached view.
 */
package app.policy6

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PolicyFormView : MvpView {

    fun showDiscountNotAppliedTooltip()

    fun showKbmTooltip()

    fun showCalendar()

    fun showError(resId: Int, detailMessage: String)

    /**
     * AddToEndSingle overrides the default for this method. Only its latest call stays in the view
     * state and is replayed when the view re-attaches, and the same applies to the other setters
     * marked this way.
     */
    @AddToEndSingle
    fun handleDriversVisibility(enabled: Boolean)

    fun showCalculations()

    @AddToEndSingle
    fun showVehicleNumberAndRegion(number: String, region: String)

    fun showNoCalculations()

    @AddToEndSingle
    fun showOverallKbm(kbmData: KbmViewObject)

    fun showError(payload: Bundle)

    @AddToEndSingle
    fun setPolicyCalculations(calculations: List<Any>)

    fun openPolicyStartDateProlongationScreen()

    fun openVerificationScreen(price: String, licensePlate: String, companyId: Int, calculationId: Int)

    @AddToEndSingle
    fun showDateDescription(isGone: Boolean)

    fun showNoDiscountTooltip()

    @AddToEndSingle
    fun setDrivers(drivers: List<Any>)

    fun navigateBack()

    fun openPolicyStartDateOtherScreen()

    @AddToEndSingle
    fun showPolicyDate(dateRange: DateRange)

    fun openPolicyStartDateNoProlongationScreen()

    fun chooseAnotherCar(vehiclePlate: String)

    fun openConfirmationScreen(price: String, vehiclePlate: String, companyId: Int, calculationId: Int)

    fun checkData(vehiclePlate: String)

}
