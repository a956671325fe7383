/*
 * Shows a fixed move-to-paid label and reports taps on the whole row to the delegate listener.
 */
package zennero

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class MoveToPaidViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_move_to_paid

    private val moveToPaidText: TextView = findView(R.id.tvMoveToPaid)

    override fun bind(item: Any) {
        moveToPaidText.setText(R.string.tax_details_button_move_to_paid)
        itemView.setOnClickListener {
            // Sends event code 3 with an empty bundle; nothing is sent when listener is null.
            listener?.invoke(3, Bundle.EMPTY)
        }
    }
}
