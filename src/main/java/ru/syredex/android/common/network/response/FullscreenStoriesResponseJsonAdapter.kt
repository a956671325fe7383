/*
 * Moshi adapter for FullscreenStoriesResponse. The story list goes through a parameterized List
 * adapter from the Moshi instance, and the four optional strings share one nullable String
 * adapter. fromJson collects values in any order, skips unknown keys and then constructs the
 * response directly; since no defaults are involved, it needs no mask or reflective constructor.
 * toJson writes every key, using the JSON name eventAllStoriesWasShown for the property
 * eventAllStoriesWereShown.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.FullscreenStory

class FullscreenStoriesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullscreenStoriesResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("fullscreenStories",
      "progressColor", "progressSelectedColor", "backgroundColor", "eventAllStoriesWasShown")

  private val listOfFullscreenStoryAdapter: JsonAdapter<List<FullscreenStory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FullscreenStory::class.java),
      emptySet(), "fullscreenStories")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "progressColor")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("FullscreenStoriesResponse").append(')') }

  override fun fromJson(reader: JsonReader): FullscreenStoriesResponse {
    var fullscreenStories: List<FullscreenStory>? = null
    var progressColor: String? = null
    var progressSelectedColor: String? = null
    var backgroundColor: String? = null
    var eventAllStoriesWereShown: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for the list fails here with unexpectedNull, whereas a missing key is
        // only detected after the loop through missingProperty.
        0 -> fullscreenStories = listOfFullscreenStoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullscreenStories", "fullscreenStories", reader)
        // Nullable strings accept a JSON null and keep it; if a key repeats, the later value
        // overwrites the earlier one.
        1 -> progressColor = nullableStringAdapter.fromJson(reader)
        2 -> progressSelectedColor = nullableStringAdapter.fromJson(reader)
        3 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        4 -> eventAllStoriesWereShown = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If fullscreenStories never appeared, its local is still null and the elvis throws; for
    // example, an object holding only progressColor fails here.
    return FullscreenStoriesResponse(
        fullscreenStories = fullscreenStories ?: throw Util.missingProperty("fullscreenStories",
            "fullscreenStories", reader),
        progressColor = progressColor,
        progressSelectedColor = progressSelectedColor,
        backgroundColor = backgroundColor,
        eventAllStoriesWereShown = eventAllStoriesWereShown
        )
  }

  override fun toJson(writer: JsonWriter, value_: FullscreenStoriesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullscreenStories")
    listOfFullscreenStoryAdapter.toJson(writer, value_.fullscreenStories)
    // Whether a null colour actually appears in the output depends on the writer's serializeNulls
    // setting.
    writer.name("progressColor")
    nullableStringAdapter.toJson(writer, value_.progressColor)
    writer.name("progressSelectedColor")
    nullableStringAdapter.toJson(writer, value_.progressSelectedColor)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("eventAllStoriesWasShown")
    nullableStringAdapter.toJson(writer, value_.eventAllStoriesWereShown)
    writer.endObject()
  }
}
