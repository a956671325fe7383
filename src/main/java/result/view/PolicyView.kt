/*
 * Declares the screen commands for showing a payment result, each taking the payment data and an
 * optional transport number; the error variant also carries nullable transaction id, error name
 * and message.
 */
package result.view

import app.debt.TransportNumber
import app.loading.MvpView2
import fines.payment.kit.PaymentData
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With Moxy's one-execution strategy each command runs once and is not replayed when the view
 * reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PolicyView : MvpView2 {

    fun showNotice(paymentData: PaymentData, transactionId: String, transportNumber: TransportNumber?)

    fun showWarning(
        paymentData: PaymentData,
        transactionId: String,
        transportNumber: TransportNumber?
    )

    fun showDetails(
        paymentData: PaymentData,
        transactionId: String?,
        errorName: String?,
        errorMessage: String?,
        transportNumber: TransportNumber?
    )

    fun hideProgress()
}
