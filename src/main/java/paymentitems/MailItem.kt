/*
 * Icon row model for mail entries, defaulting to a gray mail icon on the left and a black right
 * arrow, each overridable through the constructor.
 */
package paymentitems

import ru.rosinsurances.android.R
import ui.items.IconsViewObject

class MailItem(
    override val title: String,
    override val leftIcon: Int = R.drawable.ic_mail,
    override val rightIcon: Int = R.drawable.ic_app_arrow_right,
    override val leftIconColor: Int? = R.color.base_gray,
    override val rightIconColor: Int? = R.color.base_black
) : IconsViewObject(title, leftIcon, rightIcon, leftIconColor, rightIconColor)
