package app.payment2

import app.debt.TransportNumber
import app.models.ChargeType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The payment error screen. Its details are kept and replayed; actions run once.
 */
@AddToEnd
interface PolicyNoticeView : MvpView {

    fun showTransactionNumber(transactionId: String)

    fun showErrorDetails(name: String, message: String)

    @OneExecution
    fun closeScreen()

    fun showAmount(amount: String)

    @OneExecution
    fun openUinFind(numberInfo: TransportNumber, debtType: ChargeType)

    @OneExecution
    fun showSupportDialog(message: String)
}
