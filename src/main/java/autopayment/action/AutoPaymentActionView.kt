/*
 * Lists what one auto-payment's details screen can be told to do. Each call runs once on the
 * attached view, the re-declared overrides included, except fillCurrentItemInfo.
 */
package autopayment.action

import android.os.Bundle
import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.autopayment.entity.AutoPayment

/**
 * The details screen of one auto-payment.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface AutoPaymentActionView : MvpView2 {

    fun finishAction()

    override fun showContent()

    fun showDisableDialog(transportTitle: String)

    fun showPayAmountPopup()

    override fun showError(bundle: Bundle)

    /**
     * Only the latest item info is kept and replayed, so a recreated view is filled again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun fillCurrentItemInfo(isStatusActive: Boolean, cardNumber: String?, cardIcon: Int?, amount: AutoPayment.FineAmount)

    override fun showLoading()
}
