/*
 * Icon row model for menu entries, defaulting to an auto-payment icon on the left and a right
 * arrow, both tinted black.
 */
package paymentitems

import ru.rosinsurances.android.R
import ui.items.IconsViewObject

class MenuItem(
    override val title: String,
    override val leftIcon: Int = R.drawable.ic_auto_payment,
    override val rightIcon: Int = R.drawable.ic_app_arrow_right,
    override val leftIconColor: Int? = R.color.base_black,
    override val rightIconColor: Int? = R.color.base_black
) : IconsViewObject(title, leftIcon, rightIcon, leftIconColor, rightIconColor)
