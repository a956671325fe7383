/*
 * Does the same spacer binding as EdgeHolder, but through the untyped LayoutItemDelegate API, so
 * the item arrives as Any.
 */
package ui.items

import android.view.ViewGroup
import app.util.getColorCompat
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class EdgeLegacyHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes = R.layout.item_app_edge

    override fun bind(item: Any) {
        // The cast throws ClassCastException for anything other than a SpaceViewObject; after it,
        // item is smart-cast for the rest of bind.
        item as SpaceViewObject
        itemView.apply {
            setBackgroundColor(context.getColorCompat(item.color))
            val blockHeight = itemView.resources.getDimensionPixelSize(item.size)
            val blockWidth = layoutParams.width
            layoutParams = ViewGroup.LayoutParams(blockWidth, blockHeight)
        }
    }

}
