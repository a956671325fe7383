/*
 * View contract for the recurring payment screen. By default each command runs once and is not
 * kept. The methods marked AddToEndSingleStrategy keep only their latest call in the view state
 * and replay it when a view attaches, so the save button state, the grid positions and the full
 * item list come back after recreation.
 */
package cards

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

@StateStrategyType(OneExecutionStateStrategy::class)
interface RecurringPaymentView : MvpView2 {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveEnabled(enable: Boolean)

    fun showCarNumber(deeplink: String)

    fun showSeriesAndNumber(action: String, eventClick: String)

    fun showDocumentCount(documentType: DocumentType, eventClickRes: Int)

    fun showCount(index: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showIds(gridPositions: List<Int>)

    fun showNoDocuments()

    fun hideList()

    fun showBankCard(type: DocumentType, card: PaymentRecurringInfoResponse.BankCard)

    fun showDocumentById(type: DocumentType, id: Long)

    fun dismissView()

    fun showStatus(url: String)

    fun setLoadingVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAll(items: List<Any>)

    fun showHint(action: String)
}
