/*
 * Pairs two required strings with a required NameData, read from keys value, unrestricted_value
 * and data.
 */
package ru.syredex.android.policy.choose.name.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    @Json(name = "value") val value: String,
    @Json(name = "unrestricted_value") val unrestrictedValue: String,
    @Json(name = "data") val nameData: NameData,
)
