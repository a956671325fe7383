package app.policy6

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands without their own annotation run once and are not replayed when the view reattaches.
 */
@OneExecution
interface PolicyFormView : MvpView {

    fun showDiscountNotAppliedTooltip()

    fun showKbmTooltip()

    fun showCalendar()

    fun showError(resId: Int, detailMessage: String)

    /**
     * AddToEndSingle commands keep only their latest call, which is replayed to a reattached view.
     */
    @AddToEndSingle
    fun handleDriversVisibility(enabled: Boolean)

    fun showCalculations()

    @AddToEndSingle
    fun showVehicleNumberAndRegion(startDate: String, endDate: String)

    fun showNoCalculations()

    @AddToEndSingle
    fun showOverallKbm(kbmData: KbmViewObject)

    fun showError(savedInstanceState: Bundle)

    @AddToEndSingle
    fun setPolicyCalculations(driversWithKbm: List<Any>)

    fun openPolicyStartDateProlongationScreen()

    fun openVerificationScreen(brand: String, licensePlate: String, carId: Int, policyFormId: Int)

    @AddToEndSingle
    fun showDateDescription(flag: Boolean)

    fun showNoDiscountTooltip()

    @AddToEndSingle
    fun setDrivers(companies: List<Any>)

    fun navigateBack()

    fun openPolicyStartDateOtherScreen()

    @AddToEndSingle
    fun showPolicyDate(dateRange: DateRange)

    fun openPolicyStartDateNoProlongationScreen()

    fun chooseAnotherCar(title: String)

    fun openConfirmationScreen(policyNumber: String, startDate: String, carId: Int, status: Int)

    fun checkData(title: String)

}
