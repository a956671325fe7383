package loading

import app.debt.TransportNumber
import app.loading.MvpView2
import fines.payment.kit.PaymentData
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each command runs once and is then dropped, so a recreated view does not reshow a prompt or
 * dialog.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PopupView : MvpView2 {

    fun showPrompt(
        paymentId: PaymentData,
        message: String,
        transportNumber: TransportNumber?
    )

    fun showDialog(
        paymentId: PaymentData,
        title: String?,
        description: String?,
        okButtonText: String?,
        transportNumber: TransportNumber?
    )

    fun showMessage(
        paymentId: PaymentData,
        message: String,
        transportNumber: TransportNumber?
    )

    fun hideDialog()

}
