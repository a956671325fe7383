package autopayment.action

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.autopayment.entity.AutoPayment

/**
 * The details screen of one auto-payment.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface AutoPaymentActionView : MvpView {

    fun finishAction()

    fun showContent()

    fun showDisableDialog(message: String)

    fun showPayAmountPopup()

    fun showError(bundle: Bundle)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun fillCurrentItemInfo(isStatusActive: Boolean, cardNumber: String?, cardIcon: Int?, amount: AutoPayment.FineAmount)

    fun showLoading()
}
