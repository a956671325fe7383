/*
 * Loads an icon from its URL into the view, fitted and center-cropped, and tints it with the
 * item's color string when one is given. Otherwise it clears the tint, so a recycled view does not
 * keep an earlier one.
 */
package bottomsheet

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import ui.recycler.delegate.LayoutItemDelegate
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import app.util.setImageTint

class IconHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_bottom_sheet_icon

    private val iconView = findView(R.id.ivIcon) as ImageView

    override fun bind(item: Any) = with(item as IconItem) {

        val tint = color?.let { Color.parseColor(it) }
        App.appComponent.imageLoader().load(url).fit().centerCrop().into(iconView)
        tint?.let { iconView.setImageTint(it) }
            ?: iconView.setImageTintList(null)
    }
}
