/*
 * Pairs a nullable date and number, both kept as strings, with keys matching the property names.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosticCard(
    @Json(name = "date") val date: String?,
    @Json(name = "number") val number: String?
)
