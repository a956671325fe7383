package registration2

import app.loading.MvpView2
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Moxy replays none of these commands when the view is re-attached, so loading, dialogs and
 * results are shown only once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RegistrationView : MvpView2 {
    fun showLoading()
    fun hideLoading()
    fun showRegistrationResult(isSuccess: Boolean, message: String)
    fun openTransportRegistration(withUserTransfer: Boolean, carId: Long?,
                                  vehicleNumber: String?, vehicleRegion: String?)

    fun openAddDlScreen()

    fun closeScreen()

    fun showToast(message: String)

    fun showErrorMessage(message: String)


    fun showTransportDialog(carId: Long?, vehicleNumber: String?, vehicleRegion: String?)

    fun showMessage(message: String?, isSuccess: Boolean)

    fun showStatus(isSuccess: Boolean, message: String)
}
