/*
 * Fills the receipt header row: the icon and the title both come from resource ids in the
 * ReceiptHeaderViewObject.
 */
package app.taxdetails

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ReceiptHeaderViewHolder(parent: ViewGroup) : LayoutItemBinder<ReceiptHeaderViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_receipt_header

    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)

    /**
     * Both fields are resource ids, not text or images, so the views resolve them from resources.
     */
    override fun bind(item: ReceiptHeaderViewObject) {
        iconView.setImageResource(item.iconRes)
        titleView.setText(item.titleRes)
    }
}
