/*
 * Moshi model for a JSON object whose "photos" field holds a list of strings, null when absent.
 */
package ru.syredex.android.fines.details.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinePhotosResponse(
    @Json(name = "photos")
    val photos: List<String>?
)
