/*
 * The progress value feeds the bar directly, and both amounts are formatted for display.
 */
package app.taxdetails

data class PartialPayPaidViewObject(
    val progress: Int,
    val paidAmount: Long,
    val fullAmount: Long
)
