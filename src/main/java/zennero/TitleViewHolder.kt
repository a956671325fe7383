/*
 * Binds a section header: sets the icon, tints it with the item's colour resource, and sets the
 * title text from a string resource.
 */
package zennero

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R
import app.util.setImageTintRes

class TitleViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_title

    private val iconView = findView(R.id.ivIcon) as ImageView
    private val titleView = findView(R.id.tvTitle) as TextView

    override fun bind(item: Any) {
        // The cast throws ClassCastException if this holder is bound to anything other than a
        // TitleViewObject.
        val viewObject = (item as TitleViewObject)

        iconView.setImageResource(viewObject.iconResId)
        iconView.setImageTintRes(viewObject.iconTintColor)
        titleView.setText(viewObject.titleResId)
    }
}
