/*
 * Wraps the car list read from the items key, which is required.
 */
package ru.syredex.android.policy.form.entity.choosecar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyFormCarResponse(
    @Json(name = "items") val items: List<PolicyFormCar>
)
