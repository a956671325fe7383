/*
 * Open holder of fee figures and their display titles; feeAmount, fullAmount and discountAmount
 * can change, the other fields cannot.
 */
package app.payment5

open class FeeInfo(
    var feeAmount: Long,
    var fullAmount: Long,
    val isZeroFee: Boolean,
    val feeAmountTitle: String,
    val fullAmountTitle: String,
    val commissionDescription: String?,
    var discountAmount: Long?,
    val commissionDialogType: String?,
    val feeAmountSubtitle: String?
)
