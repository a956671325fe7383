/*
 * Holds one required Profile, read from and written to the JSON key "profile".
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class ProfileResponse(
  @Json(name = "profile")
  val profile: Profile
)
