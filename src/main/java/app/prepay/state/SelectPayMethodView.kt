/*
 * A Moxy view contract for the payment-method picker. Selection, closing and the delete-card
 * prompt run once each. Loading state and the method list are replayed to a recreated view.
 */
package app.prepay.state

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import payment.PaymentMethodItem
import ru.syredex.android.prepay.PrepayPresenter

@StateStrategyType(OneExecutionStateStrategy::class)
interface SelectPayMethodView : MvpView {

    fun selectPaymentMethod(paymentMethod: PrepayPresenter.PaymentMethod, paymentId: String?)

    /**
     * Only the latest loading state is kept, so a recreated view shows the current one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(isLoading: Boolean)

    /**
     * Only the latest list is kept and is replayed after the view is recreated.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPayMethods(payMethods: MutableList<PaymentMethodItem>)

    fun close()

    fun showDeleteCardDialog(recurringTransactionId: String)
}
