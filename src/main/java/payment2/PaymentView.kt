/*
 * Declares the screen commands that payment code sends to the view: progress, errors,
 * confirmation, success, failure, cancellation and retry. Under Moxy, the interface-level
 * OneExecution strategy delivers each command once and does not replay it to a view that
 * reattaches. setRetryVisible overrides this with AddToEndSingle, so the view state keeps only its
 * latest call and replays it.
 */
package payment2

import app.debt.TransportNumber
import fines.payment.kit.PaymentData
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PaymentView : MvpView {
    
    fun showProgress()
    
    @AddToEndSingle
    fun setRetryVisible(visible: Boolean)
    
    fun hideProgress()
    
    fun showNetworkError()
    
    fun showErrorDialog(message: String, showRetry: Boolean)
    
    fun showPaymentConfirmation(
        paymentData: PaymentData,
        transactionId: String?,
        errorCode: String?,
        errorMessage: String?,
        transportNumber: TransportNumber?
    )
    
    fun showStatusCode(code: Int)
    
    fun closeScreen()
    
    fun showPaymentSuccess(
        paymentData: PaymentData,
        transactionId: String,
        transportNumber: TransportNumber?
    )
    
    fun showPaymentFailure(
        paymentData: PaymentData,
        transactionId: String,
        transportNumber: TransportNumber?
    )
    
    fun showEmptyState()
    
    fun setButtonsEnabled(enabled: Boolean)
    
    fun showPaymentCancelled()
    
    fun showToast(url: String)
    
    fun showOfflinePrompt()
    
    fun showSuccessScreen()
    
    fun showRetry()
    
}
