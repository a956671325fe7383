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

    fun showEmptyState()

    fun hideProgress()

    fun showDatePicker()

    fun showErrorMessage(resId: Int, detailMessage: String)

    /**
     * AddToEndSingle commands keep only their latest call, which is replayed to a reattached view.
     */
    @AddToEndSingle
    fun setSubmitEnabled(enabled: Boolean)

    fun navigateBack()

    @AddToEndSingle
    fun showPeriod(startDate: String, endDate: String)

    fun showContent()

    @AddToEndSingle
    fun showKbm(kbmData: KbmViewObject)

    fun restoreState(savedInstanceState: Bundle)

    @AddToEndSingle
    fun showDrivers(driversWithKbm: List<Any>)

    fun showSuccess()

    fun showCarDetails(brand: String, licensePlate: String, carId: Int, policyFormId: Int)

    @AddToEndSingle
    fun setLoading(flag: Boolean)

    fun showRetry()

    @AddToEndSingle
    fun showCompanies(companies: List<Any>)

    fun goBack()

    fun hideOffer()

    @AddToEndSingle
    fun showDateRange(dateRange: DateRange)

    fun hideKeyboard()

    fun showTitle(title: String)

    fun showPolicyDetails(policyNumber: String, startDate: String, carId: Int, status: Int)

    fun showPhoneError(title: String)

}
