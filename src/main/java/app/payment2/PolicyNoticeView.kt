package app.payment2

import app.debt.TransportNumber
import app.models.ChargeType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands are replayed in order to a re-attached view; success, result and error are delivered
 * only once.
 */
@AddToEnd
interface PolicyNoticeView : MvpView {
    fun showNotice(message: String)

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun showResult(policyNumber: String, timingDescription: String)

    fun showInfo(message: String)

    @OneExecution
    fun showError(message: String)

    fun showTransportNumber(transportNumber: TransportNumber, pan: ChargeType)
}
