/*
 * Immutable row data for the auto-payment list; title may be null, subTitle may not.
 */
package app.autopayment

import androidx.annotation.DrawableRes

class AutoPaymentItem(
    val id: Long,
    val title: String?,
    val subTitle: String,
    @DrawableRes val transportIcon: Int
)
