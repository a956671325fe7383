/*
 * Holds a spacer's height as a dimension resource (size_s by default) and its background colour
 * resource (transparent by default).
 */
package ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import ru.rosinsurances.android.R

data class SpaceViewObject(
    @DimenRes val size: Int = R.dimen.size_s,
    @ColorRes val color: Int = android.R.color.transparent
)
