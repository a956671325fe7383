/*
 * Shows one document tile as an icon. On click it reports EVENT_DOCUMENT_CLICK to the listener, if
 * one is set, with a bundle holding the document's URL, id, click event resource and file type.
 */
package zennero

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R

class DocumentViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_document

    private val iconView = findView(R.id.ivIcon) as ImageView

    override fun bind(item: Any) {
        // The cast throws ClassCastException if this holder is bound to anything other than a
        // DocumentViewObject.
        val viewObject = (item as DocumentViewObject)

        iconView.setImageResource(viewObject.iconResId)
        itemView.setOnClickListener {
            // extra_event carries a string resource id.
            listener?.invoke(FineStatusViewHolder.EVENT_DOCUMENT_CLICK, bundleOf("extra_url" to viewObject.url,
                    "extra_id" to viewObject.id,
                    "extra_event" to viewObject.clickEvent,
                    "extra_type" to viewObject.fileType))
        }
    }
}
