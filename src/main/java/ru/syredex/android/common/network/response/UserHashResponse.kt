/*
 * Holds the single required string read from the JSON field named hash.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserHashResponse(
        @Json(name = "hash") val hash: String,
)
