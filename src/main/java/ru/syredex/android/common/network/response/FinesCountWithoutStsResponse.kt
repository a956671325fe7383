/*
 * Models a response whose "finesCount" object holds an sts id, a car id and a count; every field
 * has a default, used when its key is absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinesCountWithoutStsResponse(
    @Json(name = "finesCount")
    val info: Info = Info()
) {
    @JsonClass(generateAdapter = true)
    data class Info(
        @Json(name = "stsId")
        val stsId: Long = 0L,
        @Json(name = "carId")
        val carId: Long = 0L,
        @Json(name = "count")
        val finesCount: Int = 0
    )
}
