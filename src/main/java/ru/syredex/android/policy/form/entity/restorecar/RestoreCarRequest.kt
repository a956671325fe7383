/*
 * Request body carrying one required vehicle plate string under the vehiclePlate key.
 */
package ru.syredex.android.policy.form.entity.restorecar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestoreCarRequest(
    @Json(name = "vehiclePlate") val vehiclePlate: String
)
