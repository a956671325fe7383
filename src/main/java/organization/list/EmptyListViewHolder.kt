/*
 * Inflates the fixed empty-list layout for an EmptyListItem and binds no data to it.
 */
package organization.list

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class EmptyListViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<EmptyListItem>(parent) {
    override val layoutRes = R.layout.item_organization_empty_list
}
