/*
 * Binds the expandable header of the additional info section. The arrow icon reflects the item's
 * stored expanded flag. A click flips that flag in place, passes it to rotateView and notifies the
 * listener with an empty payload.
 */
package app.taxdetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.rotateView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AdditionalInfoHeaderViewHolder(parent: ViewGroup) :
    LayoutItemBinder<AdditionalInfoHeaderViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_additional_info_header
    private val arrowView: ImageView = findView(R.id.ivArrow) as ImageView

    override fun bind(item: AdditionalInfoHeaderViewObject) {
        val iconRes = if (item.isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        // A recycled holder may keep a rotation from an earlier click. Cancelling it and zeroing
        // the rotation lets the icon alone show the state.
        arrowView.animate().cancel()
        arrowView.rotation = 0f
        arrowView.setImageResource(iconRes)
        itemView.setOnClickListener { onHeaderClick(item, it) }
    }

    private fun onHeaderClick(item: AdditionalInfoHeaderViewObject, view: View) {
        item.isExpanded = !item.isExpanded
        arrowView.rotateView(item.isExpanded)
        listener?.invoke(item, Bundle.EMPTY)
    }
}
