/*
 * Binds a DateAndUinViewObject's title and subtitle into the row. On a long press it passes the
 * item's number as extra_value and its event as extra_event to the listener; when no listener is
 * set, nothing is sent.
 */
package zennero

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class DateAndUinViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_fine_details_date_and_uin

    private val titleView: TextView = findView(R.id.tvTitle)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)

    override fun bind(item: Any) {
        // The cast is unchecked, so binding any other type throws ClassCastException.
        with(item as DateAndUinViewObject) {
            titleView.setText(title)
            subtitleView.setText(subtitle)
            itemView.setOnLongClickListener {
                // event code 7 copies the value
                listener?.invoke(
                    7,
                    bundleOf(
                        "extra_value" to number,
                        "extra_event" to event
                    )
                )
                // Returning true marks the long press as consumed.
                return@setOnLongClickListener true
            }
        }
    }
}
