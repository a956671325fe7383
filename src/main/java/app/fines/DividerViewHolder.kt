/*
 * Supplies the layout for divider rows in the fines list; no item data is bound to it.
 */
package app.fines

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DividerViewHolder(parent: ViewGroup) : LayoutItemBinder<DividerViewObject>(parent) {

    override val layoutRes: Int =
        R.layout.item_fines_divider
}
