/*
 * Reads and writes AuthResponse as a JSON object in which userId maps to id and salt maps to salt.
 * Both keys are required: an explicit null throws unexpectedNull while reading, and a key still
 * absent when the object closes throws missingProperty.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_EXPRESSION")
class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {
  /**
   * Branch numbers in fromJson are indexes into this list: 0 is userId and 1 is salt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "salt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "salt")

  override fun fromJson(reader: JsonReader): AuthResponse {
    var id: Int? = null
    var salt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Util errors receive the Kotlin name first and the JSON name second, so messages mention
        // both id and userId.
        0 -> id = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "userId", reader)
        1 -> salt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("salt", "salt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthResponse(
        id ?: throw Util.missingProperty("id", "userId", reader),
        salt ?: throw Util.missingProperty("salt", "salt", reader)
    )
  }

  /**
   * Output uses the JSON names, so an object written here can be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value: AuthResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    intAdapter.toJson(writer, value.id)
    writer.name("salt")
    stringAdapter.toJson(writer, value.salt)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')')
    }
}
