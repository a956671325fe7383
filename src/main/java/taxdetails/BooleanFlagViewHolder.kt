package taxdetails

import android.view.ViewGroup
import app.taxdetails.BooleanFlagViewObject
import app.util.setBackgroundColorRes
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

/**
 * Connector between two status cards of the details header; it takes the colour of the card on
 * its left.
 */
class BooleanFlagViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_status_flag

    override fun bind(obj: Any) {
        val item = obj as BooleanFlagViewObject
        itemView.setBackgroundColorRes(if (item.leftWhite) R.color.base_white else R.color.base_white_gray)
    }
}
