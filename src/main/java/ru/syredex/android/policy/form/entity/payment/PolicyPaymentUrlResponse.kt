/*
 * Holds the payment link parsed from a JSON object's required "paymentUrl" key.
 */
package ru.syredex.android.policy.form.entity.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyPaymentUrlResponse(
    @Json(name = "paymentUrl")
    val paymentUrl: String
)
