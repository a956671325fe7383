package cards

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

/**
 * Commands run once by default. setSaveEnabled, showIds and showAll are kept, latest call only,
 * and replayed on reattach.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RecurringPaymentView : MvpView2 {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveEnabled(enable: Boolean)

    fun showCarNumber(number: String)

    fun showSeriesAndNumber(series: String, number: String)

    fun showDocumentCount(documentType: DocumentType, eventClickRes: Int)

    fun showCount(cardResId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showIds(ids: List<Int>)

    fun showNoDocuments()

    fun hideList()

    fun showBankCard(type: DocumentType, card: PaymentRecurringInfoResponse.BankCard)

    fun showDocumentById(icon: DocumentType, deleteId: Long)

    fun dismissView()

    fun showStatus(text: String)

    fun setLoadingVisible(visible: Boolean)

    /**
     * Only the last list passed is restored when the view reattaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAll(items: List<Any>)

    fun showHint(title: String)
}
