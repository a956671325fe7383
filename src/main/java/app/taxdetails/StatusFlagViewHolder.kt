package app.taxdetails

import android.view.ViewGroup
import app.util.setBackgroundColorRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Connector between two status cards; it takes the colour of the card on its left.
 */
class StatusFlagViewHolder(parent: ViewGroup) : LayoutItemBinder<BooleanFlagViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_status_flag

    override fun bind(item: BooleanFlagViewObject) {
        itemView.setBackgroundColorRes(if (item.leftWhite) R.color.base_white else R.color.base_white_gray)
    }
}
