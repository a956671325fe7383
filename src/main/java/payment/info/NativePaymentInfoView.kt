/*
 * Screen contract for the payment info dialog; AddToEndSingle keeps each command's latest call for
 * replay to a recreated view.
 */
package payment.info

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface NativePaymentInfoView : MvpView {

    fun showDetails(date: String, fullFineAmount: String?, info: String, amount: String)

    fun showTotal(amount: String)

    fun showAmount(amount: String)

    fun showDiscount(discount: String?)
}
