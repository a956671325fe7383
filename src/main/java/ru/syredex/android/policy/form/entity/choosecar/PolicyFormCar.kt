/*
 * Holds one car entry read from JSON, where only id and vehiclePlate are required and the other
 * four fields may be null.
 */
package ru.syredex.android.policy.form.entity.choosecar

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyFormCar(
    @Json(name = "id") val id: Int,
    @Json(name = "brand") val brand: String?,
    @Json(name = "model") val model: String?,
    @Json(name = "modification") val modification: String?,
    @Json(name = "vehiclePlate") val vehiclePlate: String,
    @Json(name = "status") val status: Int?
) {
    /**
     * A null brand or model prints as empty, so a car with neither prints as a single space.
     */
    override fun toString(): String = "${brand ?: ""} ${model ?: ""}"
}
