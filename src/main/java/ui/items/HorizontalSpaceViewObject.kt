/*
 * Holds a spacer's width as a dimension resource (size_l by default) and its background colour
 * resource (transparent by default).
 */
package ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import ru.rosinsurances.android.R

class HorizontalSpaceViewObject(
    @DimenRes val size: Int = R.dimen.size_l,
    @ColorRes val color: Int = android.R.color.transparent
)
