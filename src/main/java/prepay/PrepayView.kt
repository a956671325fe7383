/*
 * View contract for the prepay screen: payment method lists, card and document display, results
 * and errors. At interface level each command runs once and is not kept. The methods marked
 * AddToEndSingleStrategy instead keep their latest call, replacing earlier calls to the same
 * method, and replay it when the view reattaches. So the error code, payment success, pay methods,
 * payment types, items and prepay result come back after recreation, while one-shot commands such
 * as finish do not.
 */
package prepay

import app.debt.TransportNumber
import app.loading.MvpView2
import app.models.ChargeType
import fines.payment.kit.PaymentData
import fines.payment.kit.PaymentMethod
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData as WalletPaymentData
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import profile.model.PelraNoData
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

@StateStrategyType(OneExecutionStateStrategy::class)
interface PrepayView : MvpView2 {

    fun showSaveCardTooltip()

    fun showPaymentMethods(
        chargeType: ChargeType,
        paymentSystem: String,
        items: List<@JvmSuppressWildcards PaymentMethod>,
        savedCards: List<PaymentRecurringInfoResponse.BankCard>
    )

    fun showPaymentsResult(paymentData: Task<WalletPaymentData>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorCode(title: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPaymentSuccess()

    fun showTitleRes(position: Int)

    fun showInfoMessage(message: String)

    fun showUinInfo(info: TransportNumber)

    fun showPaymentDataWithUin(paymentData: PaymentData, info: TransportNumber?)

    fun showProgressPercent(text: Int)

    fun showEmptyPayments()

    fun showCardPayment(paymentData: PaymentData, cardNumber: String, cardIcon: Int?, uinInfo: TransportNumber?)

    fun showNoConnection()

    fun finish()

    fun showPaymentDetails(paymentData: PaymentData, info: TransportNumber?)

    fun showItemsAt(items: List<Any>, position: Int)

    fun setButtonEnabled(isEnabled: Boolean)

    fun dismissDialog()

    fun showPayment(item: Any)

    fun showPayUrl(payUrl: String)

    fun showPhoneNumber(statusMessage: String)

    /**
     * Only the latest call is kept, so three addPayMethod calls are replayed as just the third
     * one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun addPayMethod(payMethod: String?, icon: Int?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun addPaymentType(method: PaymentMethod, type: PaymentTypesModel.PaymentTypes)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun addItems(items: List<Any>)

    fun showAboutSaveCardDialog()

    fun showDocument(document: PelraNoData)

    fun hideDocuments()

    fun showRange(items: List<Any>, start: Int, count: Int)

    fun showEmpty()

    fun showDocumentDetail(document: PelraNoData)

    fun showTitle(message: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPrepayResult(saveCardData: PrepayPresenter.SaveCardState, hasPaymentId: Boolean)
}
