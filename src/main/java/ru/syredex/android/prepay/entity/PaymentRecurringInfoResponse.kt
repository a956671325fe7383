/*
 * Models the reply listing saved bank cards for recurring payments, with the JSON keys in
 * snake_case and each card parcelable.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
data class PaymentRecurringInfoResponse(

    @Json(name = "cards") val cards: List<BankCard>? = null
) {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class BankCard(

        @Json(name = "transaction_id") val transactionId: String = "",

        @Json(name = "card") val card: String = "",

        @Json(name = "payment_system") val paymentSystem: String,

        @Json(name = "bank_name") val bankName: String = ""
    ) : Parcelable
}
