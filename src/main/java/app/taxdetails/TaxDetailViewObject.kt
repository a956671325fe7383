package app.taxdetails

import ru.syredex.android.taxes.entities.TaxDetail

/**
 * One detail row of a tax: a title and its value, with the detail's icon URL when it has one.
 * ADDITIONAL rows are shown only while the additional info header is expanded.
 */
data class TaxDetailViewObject(
    val title: String,
    val value: String,
    val icon: String?,
    val type: TaxDetail.Type
)
