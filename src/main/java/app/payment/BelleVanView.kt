/*
 * Moxy view contract through which a presenter drives a BelleVan screen: its item list, loading
 * and empty states, dialogs, and navigation to payment details or documents.
 */
package app.payment

import androidx.recyclerview.widget.DiffUtil
import fines.payment.kit.PaymentMethod
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.main.popup.v2.item.core.BelleVan

/**
 * Default strategy for every method without its own annotation: the command runs once and is not
 * replayed to a recreated view.
 */
@OneExecution
interface BelleVanView : MvpView {

    @AddToEndSingle
    fun showPopup()

    fun showBelleVan(belleVan: BelleVan)

    fun showTitle(deeplinkUrl: String)

    fun showTabCount(position: Int)

    /**
     * Replayed on reattach, so the last list and diff result come back after the view is recreated.
     */
    @AddToEndSingle
    fun showItems(items: List<Any>, diffResult: DiffUtil.DiffResult?, withScroll: Boolean)

    fun clearList()

    fun showEmpty()

    fun showLoading()

    fun hideLoading()

    /**
     * Only the latest dialog request is kept, and it is re-sent after the view is reattached.
     */
    @AddToEndSingle
    fun showDialog(title: String, message: String, amount: String)

    fun showEmptyState()

    fun showRefreshing()

    fun hideProgress()

    fun scrollToItem(position: Int)

    fun openDetails(id: Long, isOpenPartialPayment: Boolean = false)

    fun showToast(url: String)

    fun showDocuments(payIds: List<Long>, method: PaymentMethod)

    fun requestListUpdate(items: List<Any>, scrollToTop: Boolean = false)

    fun showMessage(position: Int, message: String)

}
