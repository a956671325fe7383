/*
 * Inflates the fixed organization divider layout for a DividerItem and binds no data to it.
 */
package organization.list

import android.view.ViewGroup
import ui.multitype.LayoutItemBinder
import ru.rosinsurances.android.R

class DividerViewHolder(parent: ViewGroup) : LayoutItemBinder<DividerItem>(parent) {
    override val layoutRes = R.layout.item_organization_divider
}
