/*
 * Holds a date and a number, each nullable, read from the JSON keys "date" and "number".
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Epts(@Json(name = "date") val date: String?, @Json(name = "number") val number: String?)
