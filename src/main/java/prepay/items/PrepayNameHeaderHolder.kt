/*
 * Shows a payer's full name as a header row and passes the item with an empty bundle to the
 * listener when the row is tapped. The click handler is set again on every bind, so a reused view
 * reports the current item.
 */
package prepay.items

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.payment5.CautionPayment
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayNameHeaderHolder(parent: ViewGroup) : LayoutItemBinder<CautionPayment>(parent) {
    override val layoutRes = R.layout.item_prepay_name_header

    private val nameView: TextView = itemView.requireViewById(R.id.tvName)

    override fun bind(item: CautionPayment) {
        itemView.setOnClickListener { onHeaderClick(item) }
        nameView.text = item.person.fullName
    }

    private fun onHeaderClick(item: CautionPayment) {
        listener?.invoke(item, Bundle.EMPTY)
    }
}
