/*
 * Builds display-ready payment text for a fine from a Fine and a PaymentInfoResponse. The create
 * method picks the raw amounts, zeroes the fee when the payment is flagged zero-fee, and adds the
 * amount to pay and the fee. It then formats every number with formatAmount, so the parcel carries
 * only strings.
 */
package payment.info

import android.content.Context
import android.os.Parcelable
import app.util.formatAmount
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import ru.rosinsurances.android.R

@Parcelize
data class NativePaymentInfo(
    val date: String,
    val fullFineAmount: String?,
    val info: String,
    val amountToPay: String,
    val feeAmount: String,
    val discountAmount: String?,
    val fullAmount: String
) : Parcelable {
    companion object NativePaymentInfoFactory {
        fun create(context: Context, fine: Fine, paymentInfo: PaymentInfoResponse): NativePaymentInfo {
            val date = fine.formatOffenceDateTime().orEmpty()

            // Null when the fine has no discount info.
            val fullFineAmount = fine.discountInfo?.run { formatAmount(fullAmount.toLong(), context) }

            val info = fine.getOffenceShortDescriptionOr(
                context.getString(
                    R.string.fine_offence_description_empty
                )
            )

            // The response's amount wins, and the fine's own amount is the fallback.
            val amountToPay = paymentInfo.amountToPay ?: fine.amountToPay

            // No fee is charged for fee-free payments
            val feeAmount = paymentInfo.feeAmount?.takeIf { !paymentInfo.isZeroFeeSpecial } ?: 0L

            val discountAmount = paymentInfo.discountAmount?.run { formatAmount(this, context) }

            // The sum is taken on raw numbers before formatting: for example, 500 plus a fee of 30
            // gives 530.
            val fullAmount = amountToPay + feeAmount

            return NativePaymentInfo(
                date = date,
                fullFineAmount = fullFineAmount,
                info = info,
                amountToPay = formatAmount(amountToPay, context),
                feeAmount = formatAmount(feeAmount, context),
                discountAmount = discountAmount,
                fullAmount = formatAmount(fullAmount, context)
            )
        }
    }
}
