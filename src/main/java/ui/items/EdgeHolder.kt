/*
 * Styles a recycled spacer row from a SpaceViewObject. The colour resource becomes the background,
 * and the dimension resource becomes the height in pixels. The view keeps whatever width its
 * current layout params already have.
 */
package ui.items

import android.view.ViewGroup
import app.util.getColorCompat
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class EdgeHolder(parent: ViewGroup) : LayoutItemBinder<SpaceViewObject>(parent) {

    override val layoutRes = R.layout.item_app_edge

    override fun bind(item: SpaceViewObject) = with(itemView) {
        setBackgroundColor(context.getColorCompat(item.color))
        val blockHeight = itemView.resources.getDimensionPixelSize(item.size)
        val blockWidth = layoutParams.width
        // Assigning a new ViewGroup.LayoutParams makes the view request a layout with the resolved
        // height; any extra fields of a subclassed params object are not carried over.
        layoutParams = ViewGroup.LayoutParams(blockWidth, blockHeight)
    }
}
