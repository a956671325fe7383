/*
 * Resource ids and a feature id that describe one banner row.
 */
package fo

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BannerViewObject(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int,
    val featureId: Int
)
