/*
 * Defines the commands that AboutTaxStatusPresenter sends to the tax-status dialog. By default
 * Moxy keeps the last call of each command and replays it when a view reattaches, so the screen
 * state survives recreation.
 */
package ao

import androidx.annotation.StringRes
import payments.partial.PartialPaymentsItemViewObject as PartialPayment
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface AboutTaxStatusView : MvpView {

    fun showExplanation(@StringRes textResId: Int)

    fun showTitle(@StringRes titleResId: Int)

    /**
     * One-off actions such as closing, toasts, the email dialog and opening a receipt run once and
     * are not replayed, so a recreated view does not repeat them.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun finishWithResult()

    fun showDate(date: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showPartialDocumentError()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSendEmailDialog(message: String)

    fun showPartialPayment(
        paidAmountText: String,
        fullAmountText: String,
        progress: Int,
        historyItems: List<PartialPayment>
    )

    fun showPaymentFeatures()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openReceipt(paymentId: Long, fileUrl: String)

    fun showPayPartButton()
}
