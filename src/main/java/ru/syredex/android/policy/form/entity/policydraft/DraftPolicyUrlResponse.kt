/*
 * A required status string plus an optional draft URL, mapped to same-named JSON keys.
 */
package ru.syredex.android.policy.form.entity.policydraft

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraftPolicyUrlResponse(
    @Json(name = "status") val status: String,
    @Json(name = "draftUrl") val draftUrl: String?
)
