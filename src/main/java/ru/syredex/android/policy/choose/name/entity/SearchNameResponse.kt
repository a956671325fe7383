/*
 * Wraps the Option list stored under the JSON key options.
 */
package ru.syredex.android.policy.choose.name.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchNameResponse(
    @Json(name = "options") val options: List<Option>,
)
