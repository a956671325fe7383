/*
 * Declares the screen commands a tax payment presenter can issue. They cover listing taxes and
 * payment options, then the card, progress and result steps, and finally errors and the empty
 * state. Under Moxy, the interface-wide AddToEndSingle strategy keeps only the latest call of each
 * unannotated command and replays it when a view reattaches, so those commands describe lasting
 * screen state.
 */
package app.payment4

import fines.payment.kit.PaymentMethod
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.payment.PaymentTypesModel

@AddToEndSingle
interface TaxPaymentView : MvpView {

    /**
     * OneExecution overrides the interface default here and on every other marked command. These
     * commands run once and are not replayed to a recreated view, which fits one-off events such
     * as dialogs, toasts and result screens.
     */
    @OneExecution
    fun showTaxStatus(tax: Tax, status: Tax.Status)

    fun showTaxList(items: List<Any>)

    fun showPaymentOptions(
        title: Int,
        amountSum: Long,
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isGooglePayAllowed: Boolean
    )

    @OneExecution
    fun showAmountRange(fullAmount: Long, minAmount: Long)

    @OneExecution
    fun showError(error: Error)

    @OneExecution
    fun showMessage(valueToCopy: String)

    fun showPaymentTypes(typeList: List<Any>)

    fun showCardDetails(status: String, title: String, text: String)

    @OneExecution
    fun showInvoice(taxId: Long, fileUrl: String)

    @OneExecution
    fun showDialog()

    @OneExecution
    fun hideDialog()

    fun showLoader()

    @OneExecution
    fun showPaymentResult(paymentMethod: PaymentMethod, taxId: Long, isIpFssp: Boolean, amount: Long)

    @OneExecution
    fun showPending()

    @OneExecution
    fun showCancelled()

    @OneExecution
    fun showProgressStep(stepTextRes: Int)

    @OneExecution
    fun showCardSelected(paymentMethod: PaymentMethod, taxId: Long, isIpFssp: Boolean)

    @OneExecution
    fun showFinish()

    fun showEmptyState()

    @OneExecution
    fun showSuccessDialog()

    @OneExecution
    fun showTaxCount(position: Int)

    @OneExecution
    fun showTax(tax: Tax)

    @OneExecution
    fun showTaxPeriod(message: Int)

    fun showRetry()

    fun showPaymentDetails(docName: String, typeText: String, logo: Int, sum: Long)

    fun setPayButtonEnabled(isExpanded: Boolean)

    fun hideProgress()

    fun hideContent()

    fun setButtonsEnabled(isEnabled: Boolean)
}
