/*
 * Carries the integer ppStatus field from a JSON response body.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOrderFileStatusResponse(
    @Json(name = "ppStatus") val ppStatus: Int
) {
    companion object
}
