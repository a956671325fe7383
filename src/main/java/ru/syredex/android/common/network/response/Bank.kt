/*
 * Holds one bank entry from JSON. packageName may be null or absent; the other two fields are
 * required.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bank(
    @Json(name = "bankName") val bankName: String,
    @Json(name = "packageName") val packageName: String?,
    @Json(name = "logoURL") val logoUrl: String
)
