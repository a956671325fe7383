/*
 * Holds five nullable strings, surname through qc, each read from and written to a JSON key of the
 * same name.
 */
package ru.syredex.android.policy.choose.name.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NameData(
    @Json(name = "surname") val surname: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "patronymic") val patronymic: String?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "qc") val qc: String?,
)
