/*
 * Carries a car id and a count, mapped to the JSON keys "carId" and "count".
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FineCountResponse(
    @Json(name = "carId")
    val carId: Long,
    @Json(name = "count")
    val count: Int
)
