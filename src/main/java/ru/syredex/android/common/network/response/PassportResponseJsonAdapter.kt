/*
 * Turns a JSON object with a "passport" key into PassportResponse and back. The nested value goes
 * through Moshi's Passport adapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Passport

class PassportResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PassportResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passport")

  private val passportAdapter: JsonAdapter<Passport> =
      moshi.adapter(Passport::class.java, emptySet(), "passport")

  /**
   * 38 is exactly 21 prefix characters, 16 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PassportResponse").append(')') }

  override fun fromJson(reader: JsonReader): PassportResponse {
    var passport: Passport? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails at once and names the key, rather than waiting for the
          // missing-key check below.
          passport = passportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passport",
              "passport", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with passport still null means the key never appeared, so missingProperty
    // throws.
    return PassportResponse(
        passport = passport ?: throw Util.missingProperty("passport", "passport", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PassportResponse?) {
    // A null value is refused here, so a nullSafe wrapper is needed to write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passport")
    passportAdapter.toJson(writer, value_.passport)
    writer.endObject()
  }
}
