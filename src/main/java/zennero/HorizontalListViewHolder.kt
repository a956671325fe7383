/*
 * Shows a fine's payment and fine documents as a horizontal strip of tiles. One SummaryAdapter,
 * created with the holder, is refilled on each bind, and tile clicks are forwarded unchanged to
 * this holder's listener. On detach the strip's scroll state is stored on the bound
 * DocumentsViewObject, and the next bind of that object scrolls back to it.
 */
package zennero

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates2.SummaryAdapter
import ui.recycler.delegate.LayoutItemDelegate
import ui.items.HorizontalSpaceViewObject
import ru.syredex.android.receipt.ReceiptActivity
import ru.rosinsurances.android.R

class HorizontalListViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    /**
     * Keeps the last bound item so onDetached knows where to store the scroll state.
     */
    private var viewObject: DocumentsViewObject? = null

    override val layoutRes: Int = R.layout.item_fine_details_horizontal_list

    private val recyclerView = findView(R.id.rvList) as RecyclerView
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val adapter = SummaryAdapter(::clickItem)

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Forwards child tile events with their bundles as they are, if a listener is set.
     */
    private fun clickItem(event: Int, extra: Bundle) {
        listener?.invoke(event, extra)
    }

    override fun bind(item: Any) {
        viewObject = (item as DocumentsViewObject)
        // The list always starts with an app_item_height spacer, followed by payment then fine,
        // each with a trailing size_s spacer. Example: only fineDocument set gives spacer, fine
        // tile, spacer. Both null gives just the leading spacer.
        adapter.items = mutableListOf<Any>().apply {
            add(HorizontalSpaceViewObject(R.dimen.app_item_height))
            item.paymentDocument?.let {
                add(DocumentViewObject(item.id, it, ReceiptActivity.FileType.PAYMENT, R.drawable.ic_tax_payment_receipt,
                        R.string.event_fine_details_document_click))
                add(HorizontalSpaceViewObject(R.dimen.size_s))
            }
            item.fineDocument?.let {
                add(DocumentViewObject(item.id, it, ReceiptActivity.FileType.FINE, R.drawable.ic_pdf_fine_info,
                        R.string.event_fine_details_document_fine_click))
                add(HorizontalSpaceViewObject(R.dimen.size_s))
            }
        }
        // The whole list is replaced, so a full refresh is used instead of item-level
        // notifications.
        adapter.notifyDataSetChanged()
        // Restore the scroll state saved on detach
        item.scrollPosition?.let { (position, offset) ->
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    override fun onDetached(position: Int) {
        viewObject?.let { model ->
            model.scrollPosition = layoutManager.findFirstVisibleItemPosition() to (layoutManager.getChildAt(0)?.left
                    ?: 0)
        }
    }
}
