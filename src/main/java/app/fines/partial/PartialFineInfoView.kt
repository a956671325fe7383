/*
 * Declares the commands the presenter sends to the partial fine screen. By default Moxy keeps the
 * last call of each command and replays it when a view reattaches, so fine info, loading, buttons
 * and errors survive recreation.
 */
package app.fines.partial

import fines.payment.kit.PaymentMethod
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.payment.PaymentTypesModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface PartialFineInfoView : MvpView {
    fun showLoading()
    fun showPaymentButtons(
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isSbp: Boolean,
        amountToPay: Long
    )

    /**
     * One-shot commands are not replayed, so dialogs and prepay navigation do not repeat after
     * recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDefectsDialog(message: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPrepay(fineId: Long, type: PaymentMethod)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSupportDialog()

    fun showFineInfo(fine: Fine)
    fun showError(message: String?, errorCode: Int?, isInternalError: Boolean)
}
