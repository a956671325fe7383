/*
 * Holds an optional image, title, subtitle and Organization from one JSON response. Every field is
 * nullable, so the adapter accepts an object that has none of these keys.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class OrganizationByCarResponse(
    @Json(name = "image")
    val image: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "organization")
    val organization: Organization?
)
