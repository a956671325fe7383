/*
 * Shows a PhoneNumberViewObject's number. On a tap it sends that number under the key "number",
 * using the holder's item id, converted with toInt, as the event code instead of a fixed one.
 */
package zennero

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class PhoneNumberViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_phone_number

    private val titleView: TextView = findView(R.id.tvTitle)

    override fun bind(item: Any) = with(item as PhoneNumberViewObject) {
        titleView.setText(number)
        itemView.setOnClickListener {
            listener?.invoke(holder.itemId.toInt(), bundleOf("number" to number))
        }
    }
}
