/*
 * Binds one document tile. It draws nothing from the item and only reports clicks to the listener,
 * passing the item's url under the payload_url key.
 */
package app.taxdetails

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DocumentViewHolder(parent: ViewGroup) : LayoutItemBinder<DocumentViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_document

    override fun bind(item: DocumentViewObject) {
        itemView.setOnClickListener { onDocumentClick(item, it) }
    }

    private fun onDocumentClick(item: DocumentViewObject, view: View) {
        val payload = bundleOf("payload_url" to item.url)
        listener?.invoke(item, payload)
    }
}
