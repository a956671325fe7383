/*
 * Defines the Moxy view contract for the auto-payment screen. By default each command runs once
 * and is not replayed. The exception is showItems, where only the latest list is kept and restored
 * when the view reattaches.
 */
package app.autopayment

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.autopayment.entity.AutoPayment

@StateStrategyType(OneExecutionStateStrategy::class)
interface AutoPaymentView : MvpView2 {
    fun openDetails(item: AutoPayment?)
    fun showError(error: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<AutoPaymentItem>)

    fun showProgressDialog()
}
