/*
 * Declares the commands a presenter sends to the payment list screen through Moxy view-state
 * strategies. The interface-level @OneExecution makes unannotated commands run once, and they are
 * not replayed when the view is recreated. Methods marked @AddToEndSingle are kept in the view
 * state, one entry per method, and replayed on reattach. As a result, the latest list, message,
 * filter or payment type survives a configuration change.
 */
package payment.view

import androidx.recyclerview.widget.DiffUtil
import app.zenlefen.ZenleFenManager
import app.loading.MvpView2
import app.ui.main.FineTabItem
import feed.adapter.FeedItem
import fines.payment.kit.PaymentMethod
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.payment.PaymentTypesModel

@OneExecution
interface PaymentListView : MvpView2 {
    @AddToEndSingle
    fun showEmpty()
    fun hideContent()
    @AddToEndSingle
    fun updateList(items: List<FeedItem>, diffResult: DiffUtil.DiffResult? = null)
    @AddToEndSingle
    fun showMessage(subtitle: String)
    @AddToEndSingle
    fun showSnack(title: String)
    fun showDialog()
    fun showPayment(fineIds: List<Long>, orderIds: List<Long>, paymentMethod: PaymentMethod, documentType: FineTabItem.DocumentType, documentNumber: String, documentId: Long)
    fun showSelectedFines(fineIds: List<Long>, orderIds: List<Long>, paymentMethod: PaymentMethod)
    fun showTitle(deeplinkUrl: String)
    fun showTitleRes(titleRes: Int)
    fun showCode(descriptionRes: Int)
    fun showDeadline(id: Long)
    fun showFineId(id: Long)
    fun showOrderId(id: Long)
    fun showDescription(url: String)
    fun showTotal(id: Long)

    @AddToEndSingle
    fun showFilter(syncResult: ZenleFenManager.SyncResult)

    @AddToEndSingle
    fun showDocuments(documents: List<String>)

    @AddToEndSingle
    fun showHint(amount: String)

    fun showPaymentSuccess()
    @AddToEndSingle
    fun setRefreshing(refreshing: Boolean)
    fun hideRefresh()
    override fun hideLoading()
    @AddToEndSingle
    fun showPaymentType(paymentType: PaymentTypesModel.PaymentTypes)
}
