/*
 * Models a user's car, its registration documents and its identifiers as JSON data. It offers a
 * short brand and model label with a fallback, and a toString that joins brand, model and plate.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Car(
    @Json(name = "id") val id: Int,
    @Json(name = "bodyNumber") val bodyNumber: String?,
    @Json(name = "carModification") val carModification: CarModification,
    @Json(name = "diagnosticCard") val diagnosticCard: DiagnosticCard,
    @Json(name = "epts") val epts: Epts,
    @Json(name = "noVin") val noVin: Boolean?,
    @Json(name = "productionYear") val productionYear: Int?,
    @Json(name = "pts") val pts: Pts,
    @Json(name = "sts") val sts: Sts,
    @Json(name = "userId") val userId: Int,
    @Json(name = "vehiclePlate") val vehiclePlate: String,
    @Json(name = "vin") val vin: String?
) {

    fun getDisplayName(): String {
        // A missing brand or model becomes empty and trim removes the leftover space, so a null
        // brand with model Polo gives "Polo". take then caps the label at 25 characters.
        val fullName = "${carModification.brand ?: ""} ${carModification.model ?: ""}".trim().take(25)
        return if (fullName.isBlank()) "Авто" else fullName
    }

    /**
     * Unlike getDisplayName, this neither trims, truncates nor falls back, and it always appends
     * the plate after a comma.
     */
    override fun toString(): String = carModification.brand +" "+ carModification.model +", "+ vehiclePlate

}
