/*
 * Inflates a static divider row between confirmation sections; it has no bind logic or per-item
 * data.
 */
package ui.policy.confirmation

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DividerViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<DividerItem>(parent) {
    override val layoutRes: Int = R.layout.item_policy_confirmation_divider
}
