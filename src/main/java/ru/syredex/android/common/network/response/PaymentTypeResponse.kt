/*
 * Lists two sets of payment methods from one JSON body, the available ones and the active ones,
 * each under its own key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fines.payment.kit.PaymentMethod

@JsonClass(generateAdapter = true)
data class PaymentTypeResponse(
    @Json(name = "availablePaymentTypes") val availablePaymentTypes: List<PaymentMethod>,
    @Json(name = "activePaymentTypes") val activePaymentTypes: List<PaymentMethod>
)
