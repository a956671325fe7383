/*
 * Wraps a single required integer id read from JSON under the same name.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feature(
    @Json(name = "id") val id: Int
) {

    companion object
}
