/*
 * Concrete FeeInfo that passes every constructor argument unchanged, in the same order, to the
 * open base class and adds no members of its own.
 */
package app.payment5

class SimpleFeeInfo(
    feeAmount: Long,
    fullAmount: Long,
    isZeroFee: Boolean,
    feeAmountTitle: String,
    fullAmountTitle: String,
    commissionDescription: String?,
    discountAmount: Long?,
    commissionDialogType: String?,
    feeAmountSubtitle: String?
) : FeeInfo(
    feeAmount,
    fullAmount,
    isZeroFee,
    feeAmountTitle,
    fullAmountTitle,
    commissionDescription,
    discountAmount,
    commissionDialogType,
    feeAmountSubtitle
)
