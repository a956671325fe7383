/*
 * Holds the divider's left inset as a dimension resource, size_l by default.
 */
package ui.items

import androidx.annotation.DimenRes
import ru.rosinsurances.android.R

data class LineDividerViewObject(
    @DimenRes val paddingLeft: Int = R.dimen.size_l
)
