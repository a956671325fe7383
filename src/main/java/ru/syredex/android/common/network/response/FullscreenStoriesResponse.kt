/*
 * Moshi model for a fullscreen stories payload: a required list of stories plus optional colour
 * strings and an optional event string, with @JsonClass generating its adapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.FullscreenStory

@JsonClass(generateAdapter = true)
data class FullscreenStoriesResponse(

  @Json(name = "fullscreenStories")
  val fullscreenStories: List<FullscreenStory>,

  @Json(name = "progressColor")
  val progressColor: String?,

  @Json(name = "progressSelectedColor")
  val progressSelectedColor: String?,

  @Json(name = "backgroundColor")
  val backgroundColor: String?,

  @Json(name = "eventAllStoriesWasShown")
  val eventAllStoriesWereShown: String?

)
