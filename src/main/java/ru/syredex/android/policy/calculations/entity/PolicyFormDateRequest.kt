/*
 * Carries one start date, serialized under userStartDate, as an unparsed string.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyFormDateRequest(
    @Json(name = "userStartDate") val userStartDate: String
)
