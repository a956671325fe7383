/*
 * Puts a HeaderViewObject's title into one TextView, which is found once; each bind changes only
 * the text.
 */
package policy.status.ui

import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AppHeaderViewHolder(parent: ViewGroup) : LayoutItemBinder<HeaderViewObject>(parent) {

    override val layoutRes = R.layout.item_app_header

    private val titleView = findView(R.id.tvTitle) as TextView

    override fun bind(item: HeaderViewObject) {
        titleView.text = item.title
    }
}
