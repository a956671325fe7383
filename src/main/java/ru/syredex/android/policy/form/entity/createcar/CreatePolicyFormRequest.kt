/*
 * Request body carrying a vehicle plate, serialized by Moshi under the key vehiclePlate.
 */
package ru.syredex.android.policy.form.entity.createcar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePolicyFormRequest(
    @Json(name = "vehiclePlate") val vehiclePlate: String,
)
