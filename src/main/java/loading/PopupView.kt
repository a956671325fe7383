/*
 * Moxy view contract for payment popups. With OneExecutionStateStrategy, each command reaches the
 * attached view once and is not replayed after reattach. showPrompt and showMessage require a
 * transaction id, while showDialog also accepts a missing id plus an optional error code and
 * message.
 */
package loading

import app.debt.TransportNumber
import app.loading.MvpView2
import fines.payment.kit.PaymentData
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PopupView : MvpView2 {

    fun showPrompt(
        paymentData: PaymentData,
        transactionId: String,
        transportNumber: TransportNumber?
    )

    fun showDialog(
        paymentData: PaymentData,
        transactionId: String?,
        errorCode: String?,
        errorMessage: String?,
        transportNumber: TransportNumber?
    )

    fun showMessage(
        paymentData: PaymentData,
        transactionId: String,
        transportNumber: TransportNumber?
    )

    fun hideDialog()

}
