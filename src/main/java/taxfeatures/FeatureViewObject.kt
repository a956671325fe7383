package taxfeatures

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One feature row of the taxes welcome tab: an icon, a title and a text.
 */
data class FeatureViewObject(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int
)
