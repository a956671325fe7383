/*
 * Binds a row holding a horizontal, fixed-size list of documents. The inner adapter, layout
 * manager and spacing are set once per holder in init. Each bind only remembers the row item and
 * replaces the adapter's items, and the inner click payloads pass through unchanged.
 */
package app.taxdetails

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import documents.DocumentsAdapter
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder
import ui.multitype.StartSpacingDecoration

class DocumentsListViewHolder(parent: ViewGroup) : LayoutItemBinder<DocumentsViewObject>(parent) {

    // Clicks on single documents are reported with the whole list item
    private val adapter: DocumentsAdapter = DocumentsAdapter { _, payload ->
        currentItem?.also { listener?.invoke(it, payload) }
    }

    override val layoutRes: Int = R.layout.item_tax_details_document_list
    private val documentsList: RecyclerView = findView(R.id.rvDocuments) as RecyclerView
    /**
     * Replaced on every bind, so inner clicks report the row that is shown now. It stays null
     * until the first bind, and clicks before then are dropped.
     */
    private var currentItem: DocumentsViewObject? = null

    override fun bind(item: DocumentsViewObject) {
        currentItem = item
        adapter.setItems(item.items)
    }

    init {
        documentsList.setHasFixedSize(true)
        documentsList.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        documentsList.adapter = adapter
        documentsList.addItemDecoration(StartSpacingDecoration(R.dimen.size_s))
    }
}
