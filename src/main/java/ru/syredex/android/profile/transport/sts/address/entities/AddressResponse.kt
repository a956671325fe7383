/*
 * Holds the address suggestion strings read from the JSON "options" array.
 */
package ru.syredex.android.profile.transport.sts.address.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressResponse(
    @Json(name = "options") val options: List<String>
)
