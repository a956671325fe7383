package tax

import androidx.annotation.ColorRes
import ru.rosinsurances.android.R

/**
 * Section header of the taxes list. infoAction is the tooltip text behind the info icon (no icon
 * when null); isInfoHighlighted is true while that tooltip is shown.
 */
data class TaxHeaderViewObject(
    val title: String,
    @ColorRes val titleColorRes: Int = R.color.base_black,
    @ColorRes val backgroundColorRes: Int = R.color.base_white,
    val infoAction: String? = null,
    val isInfoHighlighted: Boolean = false
)
