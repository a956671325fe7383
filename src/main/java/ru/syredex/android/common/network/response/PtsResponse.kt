/*
 * Holds one required Pts value stored under the JSON key "pts".
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Pts

@JsonClass(generateAdapter = true)
data class PtsResponse(
  @Json(name = "pts")
  val pts: Pts
)
