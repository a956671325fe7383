/*
 * Shows a DescriptionViewObject's title and description. On a long press it sends only the
 * description text as extra_value, without the extra_event key that the date row adds.
 */
package zennero

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class DescriptionViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_description
    private val titleView: TextView = findView(R.id.tvTitle)
    private val descriptionView: TextView = findView(R.id.tvDescription)

    override fun bind(item: Any) {
        // The cast is unchecked, so any other item type throws ClassCastException.
        with(item as DescriptionViewObject) {
            titleView.setText(title)
            descriptionView.setText(description)
            itemView.setOnLongClickListener {
                // event code 7 copies the value
                listener?.invoke(
                    7,
                    bundleOf("extra_value" to description)
                )
                // True consumes the long press.
                return@setOnLongClickListener true
            }
        }
    }
}
