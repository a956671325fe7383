/*
 * Holds two required integer counters from a JSON response, each mapped by Moshi to a key of the
 * same name.
 */
package ru.syredex.android.policy.form.entity.userstat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatResponse(
    @Json(name = "daysAfterCreatedFirstPolicyForm") val daysAfterCreatedFirstPolicyForm: Int,
    @Json(name = "quantityPayments") val quantityPayments: Int
)
