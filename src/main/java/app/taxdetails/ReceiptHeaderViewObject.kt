package app.taxdetails

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Header above the receipts of a tax.
 */
data class ReceiptHeaderViewObject(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
)
