package ru.syredex.android.autopayment.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the single numeric id parsed from a registration response.
 */
@JsonClass(generateAdapter = true)
data class AutoPaymentRegistrationResponse(
    @Json(name = "id") val id: Long
)
