/*
 * Wraps the list of policy status items found under the JSON key "items".
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyStatusResponse (
    @Json(name = "items")
    val items: List<PolicyStatusItem>
)
