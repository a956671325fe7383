package app.payment4

import fines.payment.kit.PaymentMethod
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.payment.PaymentTypesModel

/**
 * By default only the last call of each method is kept and replayed on reattach. OneExecution
 * methods run once and are not replayed.
 */
@AddToEndSingle
interface TaxPaymentView : MvpView {

    @OneExecution
    fun showTaxStatus(tax: Tax, status: Tax.Status)

    fun showTaxList(taxList: List<Any>)

    fun showPaymentOptions(
        invoicesCount: Int,
        amountSum: Long,
        paymentTypes: PaymentTypesModel.PaymentTypes,
        hasDebt: Boolean
    )

    @OneExecution
    fun showAmountRange(minAmount: Long, maxAmount: Long)

    @OneExecution
    fun showError(error: Error)

    @OneExecution
    fun showMessage(message: String)

    fun showPaymentTypes(typeList: List<Any>)

    fun showCardDetails(cardNumber: String, payMethod: String, endDate: String)

    @OneExecution
    fun showInvoice(tinkoffOrderId: Long, paymentId: String)

    @OneExecution
    fun showDialog()

    @OneExecution
    fun hideDialog()

    /**
     * Loader, progress and content commands are kept separately, so after recreation the last call
     * of each is replayed on its own.
     */
    fun showLoader()

    @OneExecution
    fun showPaymentResult(paymentMethod: PaymentMethod, tinkoffOrderId: Long, isDebt: Boolean, paymentId: Long)

    @OneExecution
    fun showPending()

    @OneExecution
    fun showCancelled()

    @OneExecution
    fun showProgressStep(progress: Int)

    @OneExecution
    fun showCardSelected(paymentMethod: PaymentMethod, cardId: Long, isPending: Boolean)

    @OneExecution
    fun showFinish()

    fun showEmptyState()

    @OneExecution
    fun showSuccessDialog()

    @OneExecution
    fun showTaxCount(count: Int)

    @OneExecution
    fun showTax(tax: Tax)

    @OneExecution
    fun showTaxPeriod(period: Int)

    fun showRetry()

    fun showPaymentDetails(item: String, account: String, uip: Int, sum: Long)

    fun setPayButtonEnabled(isEnabled: Boolean)

    fun hideProgress()

    fun hideContent()

    fun setButtonsEnabled(isEnabled: Boolean)
}
