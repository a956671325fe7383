/*
 * Maps a JSON object holding one "profile" member to ProfileResponse and back, passing the nested
 * value to Moshi's Profile adapter. Field order does not matter and other keys are skipped, but
 * the key must exist with a non-null value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Profile

class ProfileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile")

  private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java, emptySet(),
      "profile")

  override fun fromJson(reader: JsonReader): ProfileResponse {
    var profile: Profile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With several "profile" keys, the last one read wins.
      when (reader.selectName(options)) {
        0 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null profile at this point means the key never appeared, so missingProperty is thrown
    // rather than unexpectedNull.
    return ProfileResponse(
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileResponse?) {
    // Callers that need to write null must wrap this adapter with nullSafe(), which handles null
    // before delegating here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ProfileResponse").append(')')
  }
}
