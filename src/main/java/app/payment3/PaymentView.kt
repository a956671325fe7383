/*
 * Declares the commands the payment presenter sends to its bottom-sheet view. By default each
 * command runs once and is not replayed when a view reattaches. Methods marked
 * AddToEndSingleStrategy stay in the view state, with each call replacing that method's earlier
 * one, and are replayed to a recreated view.
 */
package app.payment3

import fines.payment.kit.PaymentData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import payment.info.NativePaymentInfo

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface PaymentView : MvpView {
    fun showError(errorMessage: String, showTryAgain: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAmounts(sumAmount: String, feeAmount: String)

    fun showPaymentError(paymentData: PaymentData, orderId: String?, ikPaymentId: String?, error: String?)
    fun runJavaScript(jsFunction: String)

    fun showNativePaymentInfo(nativePaymentInfo: NativePaymentInfo)

    fun openLink(link: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showFullName(fullName: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAgreement(text: String, span: String)

    fun close()

    fun expandWebView()
    /**
     * This command is one-shot, so a recreated view does not reload the page unless the presenter
     * calls it again.
     */
    fun loadPaymentPage(url: String)
    fun destroyWebView()

    /**
     * Only the latest loading flag is kept and replayed.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setLoading(loading: Boolean)

    fun showSuccess(paymentData: PaymentData, transactionId: String)
    fun showPreSuccess(paymentData: PaymentData, transactionId: String)
}
