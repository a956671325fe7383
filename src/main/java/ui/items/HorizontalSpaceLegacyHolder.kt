/*
 * Does the same width-based spacer binding as HorizontalSpaceHolder, for the untyped
 * LayoutItemDelegate path.
 */
package ui.items

import android.view.ViewGroup
import app.util.getColorCompat
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class HorizontalSpaceLegacyHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes = R.layout.item_app_horizontal_space

    override fun bind(item: Any) {
        // A non-HorizontalSpaceViewObject item throws ClassCastException here; otherwise item is
        // smart-cast below.
        item as HorizontalSpaceViewObject
        itemView.apply {
            setBackgroundColor(context.getColorCompat(item.color))
            val blockHeight = layoutParams.height
            val blockWidth = itemView.resources.getDimensionPixelSize(item.size)
            layoutParams = ViewGroup.LayoutParams(blockWidth, blockHeight)
        }
    }
}
