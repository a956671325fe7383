/*
 * Converts between ProfileListResponse and a JSON object whose "profiles" array is handled by
 * Moshi's Profile list adapter. fromJson accepts fields in any order and skips unknown keys. It
 * requires "profiles" to be present and non-null. toJson writes that single field back.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Profile

class ProfileListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profiles")

  /**
   * Built once from a List<Profile> parameterized type; the final argument only names the property
   * in error messages.
   */
  private val listOfProfileAdapter: JsonAdapter<List<Profile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Profile::class.java),
      emptySet(), "profiles")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ProfileListResponse {
    var profiles: List<Profile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "profiles" and -1 for any other key; a repeated "profiles" key
      // overwrites the earlier list.
      when (reader.selectName(options)) {
        0 -> profiles = listOfProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profiles",
            "profiles", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Profiles is still null here only if the key never appeared, so missingProperty is thrown; an
    // explicit null already failed inside the loop.
    return ProfileListResponse(
        profiles = profiles ?: throw Util.missingProperty("profiles", "profiles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profiles")
    listOfProfileAdapter.toJson(writer, value.profiles)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ProfileListResponse").append(')')
  }
}
