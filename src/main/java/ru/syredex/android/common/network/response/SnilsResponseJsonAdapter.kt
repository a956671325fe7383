/*
 * Parses a JSON object into SnilsResponse by finding its "snils" key and passing that value to
 * Moshi's Snils adapter, skipping every other key. Writing produces the same one-key object, so
 * output can be read back by fromJson.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.syredex.android.profile.entities.Snils

internal class SnilsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SnilsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("snils")
  private val snilsAdapter: JsonAdapter<Snils> = moshi.adapter<Snils>(Snils::class.java, emptySet(), "snils")

  override fun fromJson(reader: JsonReader): SnilsResponse {
    var snils: Snils? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> snils = snilsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snils", "snils", reader)
        -1 -> {
          // With -1 the unknown name is still unread, so skipName must come before skipValue to
          // move past the whole pair.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} gets here with snils still null and throws missingProperty, while a JSON
    // null was already rejected inside the loop.
    return SnilsResponse(snils ?: throw Util.missingProperty("snils", "snils", reader))
  }

  override fun toJson(writer: JsonWriter, value: SnilsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("snils")
    snilsAdapter.toJson(writer, value.snils)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SnilsResponse)"
}
