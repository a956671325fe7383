/*
 * Describes one status card. Only status and date are required; the rest default to a green check
 * with black text on white. A non-null clickedStatus makes the card show its arrow.
 */
package app.taxdetails

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.syredex.android.common.entities.Tax
import ru.rosinsurances.android.R

class TaxStatusViewObject(
    val status: String,
    val date: String,
    @DrawableRes val icon: Int = R.drawable.ic_check_round,
    @ColorRes val statusColor: Int = R.color.base_black,
    @ColorRes val iconColor: Int = R.color.base_green,
    @ColorRes val background: Int = R.color.base_white,
    val clickedStatus: Tax.Status? = null
)
