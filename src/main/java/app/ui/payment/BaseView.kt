package app.ui.payment

import app.debt.TransportNumber
import app.models.ChargeType
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import observers.ResultView

/**
 * The payment result screen. Commands run once by default. updateList keeps only its last call.
 */
@OneExecution
interface BaseView : ResultView {

    fun showTransactionId(transactionId: String)

    /**
     * OneExecution runs each call once and does not replay it to a reattached view.
     */
    @OneExecution
    fun returnToList(debtType: ChargeType)

    fun openDeeplink(link: String)

    fun openWebUrl(url: String)

    fun expandBottomSheet()

    fun showAmount(amount: String)

    fun showCta(items: List<Any>)

    @AddToEndSingle
    fun updateList(items: List<Any>)

    fun collapseBottomSheet()

    @OneExecution
    fun showFindNumberScreen(numberInfo: TransportNumber, debtType: ChargeType)

    fun setBackButtonName(resId: Int)
}
