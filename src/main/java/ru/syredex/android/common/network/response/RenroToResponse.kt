package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.syredex.android.profile.entities.RenroTo

/**
 * The JSON key is "carOwner", not the property name renroTo.
 */
@JsonClass(generateAdapter = true)
data class RenroToResponse(
  @Json(name = "carOwner") val renroTo: RenroTo
)
