/*
 * Holds a Pts document's date and number, both nullable strings, for Moshi JSON.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pts(
    @Json(name = "date")
    val date: String?,

    @Json(name = "number")
    val number: String?,
)
