/*
 * Binds an info row with a fixed layout. Tapping anywhere on the row passes the item with an empty
 * bundle to the listener, if one is set.
 */
package prepay.items

import android.os.Bundle
import android.view.ViewGroup
import app.payment5.PrepayInfoItem
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayInfoHolder(parent: ViewGroup) : LayoutItemBinder<PrepayInfoItem>(parent) {
    override val layoutRes: Int
        get() = R.layout.item_prepay_info

    override fun bind(item: PrepayInfoItem) {
        itemView.setOnClickListener { onInfoClick(item) }
    }

    private fun onInfoClick(item: PrepayInfoItem) {
        listener?.invoke(item, Bundle.EMPTY)
    }

}
