/*
 * Sets the item's rightIcon to an up or down arrow from isExpanded, then hands the item to the
 * base icon binding.
 */
package paymentitems

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.items.IconsHolder

class ArrowToggleViewHolder(parent: ViewGroup) : IconsHolder<ToggleItem>(parent) {

    override fun bind(item: ToggleItem) {

        item.rightIcon = if (item.isExpanded) {
            R.drawable.ic_arrow_up
        } else {
            R.drawable.ic_arrow_down
        }

        super.bind(item)
    }
}
