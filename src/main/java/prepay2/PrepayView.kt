/*
 * Commands a prepayment presenter sends to its screen; OneExecutionStateStrategy runs each once
 * and does not replay it after the view is recreated.
 */
package prepay2

import app.debt.TransportNumber
import fines.payment.kit.PaymentData
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PrepayView : MvpView {
    fun showMessage(sum: String)

    fun showErrorWithCode(cardMask: String, leftDrawableResId: Int)

    fun showCounter(countRes: Int, count: Int)

    /**
     * transportNumber is nullable, so implementations must handle its absence.
     */
    fun showPaymentInfo(paymentData: PaymentData, transportNumber: TransportNumber?)

    fun showTitle(title: String)

    fun hideContent()
}
