/*
 * Holds a nullable list of vehicle plate strings taken from the "vehiclePlate" key.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationInfo(
    @Json(name = "vehiclePlate") val vehiclePlate: List<String>?,
)
