/*
 * Styles a vertical-strip spacer from a HorizontalSpaceViewObject. Its colour resource becomes the
 * background, and its dimension resource becomes the width in pixels. The height already set in
 * the view's layout params is kept.
 */
package ui.items

import android.view.ViewGroup
import app.util.getColorCompat
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class HorizontalSpaceHolder(parent: ViewGroup) : LayoutItemBinder<HorizontalSpaceViewObject>(parent) {

    override val layoutRes = R.layout.item_app_horizontal_space

    override fun bind(item: HorizontalSpaceViewObject) = with(itemView) {
        setBackgroundColor(context.getColorCompat(item.color))
        val blockHeight = layoutParams.height
        val blockWidth = itemView.resources.getDimensionPixelSize(item.size)

        // Replacing layoutParams makes the view request a layout with the new width.
        layoutParams = ViewGroup.LayoutParams(blockWidth, blockHeight)
    }

}
