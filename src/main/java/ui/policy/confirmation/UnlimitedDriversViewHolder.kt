/*
 * Inflates a fixed row shown for the unlimited-drivers case; it binds no item data.
 */
package ui.policy.confirmation

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class UnlimitedDriversViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<UnlimitedDriversItem>(parent) {
    override val layoutRes: Int = R.layout.item_policy_confirmation_unlimited_drivers
}
