/*
 * Wraps the required "items" array of call-to-action entries.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallToActionResponse(
    @Json(name = "items") val items: List<CallToAction>
)
