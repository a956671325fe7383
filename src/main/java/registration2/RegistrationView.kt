/*
 * Declares the commands a presenter sends to the registration screen for navigation, dialogs and
 * the different registration flows.
 */
package registration2

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With OneExecutionStateStrategy, Moxy applies each command once and does not replay it when a
 * view reattaches, so navigation calls do not repeat after recreation.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RegistrationView : MvpView2 {
    fun showTaxesRegistration()
    fun openFinesPreloadScreen()
    fun openAddDlScreen(isSuccess: Boolean, errorMessage: String?)
    fun showFinesRegistration(withUserTransfer: Boolean, carId: Long?,
                              vehicleNumber: String?, vehicleRegion: String?)

    fun openMainScreen()

    fun openGalmelorMainScreen()

    fun openSupportDialog(supportText: String)

    fun showAddingSts(grz: String)


    fun showInsurancesRegistration(carId: Long?, vehicleNumber: String?, vehicleRegion: String?)

    fun openGetOrganizationByCarScreen(carNumber: String, isChecked: Boolean)

    fun openAddOrganizationScreen(isSuccess: Boolean, message: String?)
}
