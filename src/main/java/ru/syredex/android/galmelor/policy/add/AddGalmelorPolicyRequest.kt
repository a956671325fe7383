/*
 * Moshi JSON body carrying a vehicle plate, policy series, number and expiration date, each
 * serialized as a string under its own name.
 */
package ru.syredex.android.galmelor.policy.add

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddGalmelorPolicyRequest(
    @Json(name = "vehiclePlate")
    val vehiclePlate: String,
    @Json(name = "series")
    val series: String,
    @Json(name = "number")
    val number: String,
    @Json(name = "expirationDate")
    val expirationDate: String
)
