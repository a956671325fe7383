/*
 * Holds a calculations result: a completion flag plus lists of status details and calculations.
 * All three are required, though either list may be empty.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyCalculationsResponse(
    @Json(name = "isCompleted") val isCompleted: Boolean,
    @Json(name = "statusDetails") val statusDetails: List<StatusDetail>,
    @Json(name = "calculations") val calculations: List<Calculation>,
)
