/*
 * Binds a section header: it sets the title text, resolves the text colour and sets the row
 * background from a colour resource.
 */
package ui.items

import android.view.ViewGroup
import android.widget.TextView
import app.util.getColorCompat
import app.util.setBackgroundColorRes
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class UppercaseHeaderHolder(parent: ViewGroup) : LayoutItemBinder<UppercaseHeaderVO>(parent) {
    override val layoutRes = R.layout.item_app_uppercase_header

    override fun bind(item: UppercaseHeaderVO) {
        titleView.text = item.title
        titleView.setTextColor(context.getColorCompat(item.textColor))
        itemView.setBackgroundColorRes(item.backgroundColor)
    }

    /**
     * Declared after bind, but property initializers run during construction, so titleView is set
     * before bind can be called.
     */
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
}
