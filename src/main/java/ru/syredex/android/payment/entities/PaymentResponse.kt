/*
 * Holds the result of a payment request as read from JSON. Every field has a default, so any
 * missing key is filled in, and the key card fills cardMask.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentResponse(
    @Json(name = "paymentId") val paymentId: Int = 0,
    @Json(name = "transactionId") val transactionId: String = "",
    @Json(name = "systemId") val systemId: String = "",
    @Json(name = "orderId") val orderId: String = "",
    @Json(name = "gateURL") val gateURL: String = "",
    @Json(name = "is3ds") val is3ds: Boolean = false,
    @Json(name = "card") var cardMask: String = ""
)
