package app.payment

import androidx.recyclerview.widget.DiffUtil
import fines.payment.kit.PaymentMethod
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.main.popup.v2.item.core.BelleVan

/**
 * Commands default to one-shot delivery; only those marked AddToEndSingle keep their last call and
 * are replayed on reattach.
 */
@OneExecution
interface BelleVanView : MvpView {

    @AddToEndSingle
    fun showPopup()

    fun showBelleVan(belleVan: BelleVan)

    fun showTitle(title: String)

    fun showTabCount(count: Int)

    /**
     * Replayed on reattach, so the last list and payload come back after the view is recreated.
     */
    @AddToEndSingle
    fun showItems(items: List<Any>, payload: DiffUtil.DiffResult?, save: Boolean)

    fun clearList()

    fun showEmpty()

    fun showLoading()

    fun hideLoading()

    @AddToEndSingle
    fun showDialog(title: String, message: String, btn: String)

    fun showEmptyState()

    fun showRefreshing()

    fun hideProgress()

    fun scrollToItem(position: Int)

    fun openDetails(id: Long, isAllDocs: Boolean = false)

    fun showToast(message: String)

    fun showDocuments(payIds: List<Long>, method: PaymentMethod)

    fun requestListUpdate(items: List<Any>, scrollToTop: Boolean = false)

    fun showMessage(code: Int, message: String)

}
