/*
 * Holds one driver's kbm value, which may be null, plus a required flag read from showKbmAlert.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Kbm(
    @Json(name = "driverId") val driverId: Int,
    @Json(name = "kbm") val kbm: String?,
    @Json(name = "showKbmAlert") val isShowKbmAlert: Boolean
)
