/*
 * Binds a HeaderViewObject's title, text color and background color into the uppercase header
 * layout.
 */
package app.fines

import android.view.ViewGroup
import android.widget.TextView
import app.util.getColorCompat
import app.util.setBackgroundColorRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class UppercaseHeaderViewHolder(parent: ViewGroup) : LayoutItemBinder<HeaderViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_app_uppercase_header

    private val titleView = findView<TextView>(R.id.tvTitle)

    override fun bind(item: HeaderViewObject) {
        titleView.text = item.title
        // textColor holds a resource id, not a color value, so it is resolved through the context
        // first.
        titleView.setTextColor(context.getColorCompat(item.textColor))
        itemView.setBackgroundColorRes(item.backgroundColor)
    }
}
