/*
 * Binds a divider row by setting its left padding from a dimension resource. The top, right and
 * bottom padding stay as the layout defines them.
 */
package ui.items

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class LineDividerHolder(parent: ViewGroup) : LayoutItemBinder<LineDividerViewObject>(parent) {

    override val layoutRes = R.layout.item_app_line_divider

    override fun bind(item: LineDividerViewObject) = with(itemView) {
        // With the default size_l, the left inset becomes that dimension converted to device
        // pixels.
        val left = resources.getDimensionPixelSize(item.paddingLeft)
        val top = paddingTop
        val right = paddingRight
        val bottom = paddingBottom

        setPadding(left, top, right, bottom)
    }

}
