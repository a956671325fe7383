/*
 * Reads and writes RenroToResponse as a JSON object whose one known key is "carOwner", handing the
 * nested value to the RenroTo adapter that Moshi supplies. fromJson walks every key in the object,
 * keeps the "carOwner" value and skips all other keys. It then fails if that value was absent or
 * null. toJson writes the same one-key object back.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.syredex.android.profile.entities.RenroTo

internal class RenroToResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RenroToResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("carOwner")
  private val renroToAdapter: JsonAdapter<RenroTo> = moshi.adapter<RenroTo>(
      RenroTo::class.java, emptySet(), "renroTo")

  override fun fromJson(reader: JsonReader): RenroToResponse {
    var renroTo: RenroTo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "carOwner" and -1 for any other key. For {"carOwner":{...},"x":1}
      // the first pair is parsed and "x" is skipped. A repeated "carOwner" key keeps the last
      // value read.
      when (reader.selectName(options)) {
        // Errors give the property name first and the JSON key second: renroTo, then
        // carOwner.
        0 -> renroTo = renroToAdapter.fromJson(reader) ?: throw Util.unexpectedNull("renroTo",
            "carOwner", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RenroToResponse(renroTo ?: throw Util.missingProperty("renroTo", "carOwner", reader))
  }

  override fun toJson(writer: JsonWriter, value: RenroToResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("carOwner")
    renroToAdapter.toJson(writer, value.renroTo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RenroToResponse)"
}
