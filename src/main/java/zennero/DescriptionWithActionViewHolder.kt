/*
 * Binds a KeyValueViewObject into the shared description layout, taking the title from a string
 * resource id. On a long press it sends the description and the event, with an event code chosen
 * from the item's action type.
 */
package zennero

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class DescriptionWithActionViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_description
    private val titleView: TextView = findView(R.id.tvTitle)
    private val descriptionView: TextView = findView(R.id.tvDescription)

    override fun bind(item: Any) {
        with(item as KeyValueViewObject) {
            titleView.setText(titleResId)
            descriptionView.setText(description)
            // The bundle and code are built once per bind and captured by the click handler, so it
            // always sends the values of the latest bind.
            val bundle = bundleOf(
                "extra_value" to description,
                "extra_event" to event
            )
            // event code 8 for a call, 7 for a copy
            val eventType = when (type) {
                // An item built with defaults is COPY, so it sends code 7.
                KeyValueViewObject.ActionType.CALL -> 8
                KeyValueViewObject.ActionType.COPY -> 7
            }
            itemView.setOnLongClickListener {
                listener?.invoke(eventType, bundle)
                return@setOnLongClickListener true
            }
        }
    }
}
