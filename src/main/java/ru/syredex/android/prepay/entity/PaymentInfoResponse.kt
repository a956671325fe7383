/*
 * Describes one payment: who pays, amounts and fees, partial payment terms, requisites as
 * key-value pairs, and which payment methods, Google Pay gateways and card authentication methods
 * apply. @Parcelize makes the outer class Parcelable, while the nested Merchant and CardAuthMethod
 * write their own parcels, so an instance can travel between screens whole.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fines.payment.kit.PaymentMethod
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.NullToEmptyString

/**
 * The answer of payment/info and multipayment/info. Fields, keys and defaults follow
 * PaymentInfoResponseJsonAdapter, which reads and writes it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentInfoResponse(
    @Json(name = "fio") val fio: String = "",
    @Json(name = "cannotBeA3Paid") val cannotBeA3Paid: List<String>? = null,
    @Json(name = "paymentSystem") val paymentSystem: String = "",
    @Json(name = "paymentType") @NullToEmptyString val paymentType: String = "",
    @Json(name = "isZeroFeeSpecial") val isZeroFeeSpecial: Boolean = false,
    @Json(name = "feeAmount") val feeAmount: Long?,
    @Json(name = "fineAmount") val fineAmount: Long?,
    @Json(name = "amountToPay") val amountToPay: Long?,
    @Json(name = "discountAmount") val discountAmount: Long?,
    @Json(name = "feeCalculation") val feeCalculation: List<FeeCalculation>? = null,
    @Json(name = "requisites") val requisites: Map<String, String> = emptyMap(),
    @Json(name = "availablePaymentTypes") val availablePaymentTypes: List<PaymentMethod> = emptyList(),
    @Json(name = "activePaymentTypes") val activePaymentTypes: List<PaymentMethod> = emptyList(),
    @Json(name = "activeMerchants") val activeMerchants: List<Merchant> = emptyList(),
    @Json(name = "cardAuthMethods") val cardAuthMethods: List<CardAuthMethod> = emptyList(),
    @Json(name = "amountsInfo") val amountsInfo: List<AmountInfo>?,
    @Json(name = "partialAmount") val partialAmount: Long? = null,
    @Json(name = "partialAmountFee") val partialAmountFee: Long? = null,
    @Json(name = "isPartialPaymentAvailable") val isPartialPaymentAvailable: Boolean? = null,
    @Json(name = "partialPaymentErrorMessage") @NullToEmptyString val partialPaymentErrorMessage: String = ""
) : Parcelable {

    /**
     * A Google Pay gateway: both values are required.
     */
    @JsonClass(generateAdapter = true)
    data class Merchant(
        @Json(name = "gateway") val gateway: String,
        @Json(name = "gatewayMerchantId") val gatewayMerchantId: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes gateway then gatewayMerchantId. CREATOR reads them in the same order, and its two
         * !! hold for parcels written here since both fields are non-null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(gateway)
            out.writeString(gatewayMerchantId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Merchant> = object : Parcelable.Creator<Merchant> {
                override fun createFromParcel(parcel: Parcel): Merchant =
                    Merchant(parcel.readString()!!, parcel.readString()!!)

                // newArray returns an array of nulls of the requested size, for Parcel's array
                // reading.
                override fun newArray(size: Int) = arrayOfNulls<Merchant>(size)
            }
        }
    }

    /**
     * Google Pay card authentication methods, sent under these names.
     */
    enum class CardAuthMethod : Parcelable {
        /**
         * Moshi maps the JSON strings PAN_ONLY and CRYPTOGRAM_3DS to these constants; any other
         * string fails to parse.
         */
        @Json(name = "PAN_ONLY") PAN_ONLY,
        @Json(name = "CRYPTOGRAM_3DS") CRYPTOGRAM_3DS;

        override fun describeContents(): Int = 0

        /**
         * Only the constant's name is written, such as CRYPTOGRAM_3DS. createFromParcel turns it
         * back with valueOf, which throws IllegalArgumentException for a name that matches no
         * constant.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CardAuthMethod> = object : Parcelable.Creator<CardAuthMethod> {
                override fun createFromParcel(parcel: Parcel): CardAuthMethod = valueOf(parcel.readString()!!)

                // Gives Parcel an array of nulls of the requested size to fill.
                override fun newArray(size: Int) = arrayOfNulls<CardAuthMethod>(size)
            }
        }
    }
}
