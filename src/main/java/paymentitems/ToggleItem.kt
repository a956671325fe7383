/*
 * Expandable icon row; rightIcon is a var so the arrow can follow isExpanded, which starts
 * collapsed.
 */
package paymentitems

import ru.rosinsurances.android.R
import ui.items.IconsViewObject

class ToggleItem(
    override val title: String,
    override val leftIcon: Int = R.drawable.ic_info_fill,
    override var rightIcon: Int = R.drawable.ic_arrow_down
) : IconsViewObject(title, leftIcon, rightIcon) {

    var isExpanded = false
}
