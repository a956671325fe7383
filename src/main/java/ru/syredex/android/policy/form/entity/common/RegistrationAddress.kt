/*
 * Holds a registration address split into text parts for Moshi JSON, with every part nullable.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationAddress(
    @Json(name = "address")
    val address: String?,

    @Json(name = "buildingNumber")
    val buildingNumber: String?,

    @Json(name = "city")
    val city: String?,

    @Json(name = "cityCode")
    val cityCode: String?,

    @Json(name = "cityUuid")
    val cityUuid: String?,

    @Json(name = "fiasId")
    val fiasId: String?,

    @Json(name = "flatNumber")
    val flatNumber: String?,

    @Json(name = "houseNumber")
    val houseNumber: String?,

    @Json(name = "street")
    val street: String?,

    @Json(name = "streetCode")
    val streetCode: String?,
) {

    /**
     * Shows only the address field, so two instances with the same address but different other
     * parts print alike; a null address prints as an empty string.
     */
    override fun toString() = address.orEmpty()

}
