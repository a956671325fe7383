/*
 * Holds a vehicle's identifiers from JSON. All four keys are optional and become null when absent
 * or null.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Car(
    @Json(name = "carName")
    val carName: String?,

    @Json(name = "vehiclePlate")
    val vehiclePlate: String?,

    @Json(name = "vin")
    val vin: String?,

    @Json(name = "bodyNumber")
    val bodyNumber: String?
)
