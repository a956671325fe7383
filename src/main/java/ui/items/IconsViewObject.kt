/*
 * Holds the row data for IconsHolder: title text, two drawable ids and optional tint colours. The
 * properties are open so subclasses can override them.
 */
package ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

open class IconsViewObject(
    open val title: String,
    @DrawableRes open val leftIcon: Int,
    @DrawableRes open val rightIcon: Int,
    @ColorRes open val leftIconColor: Int? = null,
    @ColorRes open val rightIconColor: Int? = null
)
