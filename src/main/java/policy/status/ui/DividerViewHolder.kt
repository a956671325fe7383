package policy.status.ui

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * Binds no data. Any ItemComparator item renders as the plain divider layout.
 */
class DividerViewHolder(parent: ViewGroup) : LayoutItemBinder<ItemComparator>(parent) {

    override val layoutRes = R.layout.item_divider

}
