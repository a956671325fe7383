/*
 * Resource ids for a section header. The icon tint falls back to base_gray when none is given.
 */
package zennero

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.rosinsurances.android.R

data class TitleViewObject(

        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int,
        @ColorRes val iconTintColor: Int = R.color.base_gray
)
