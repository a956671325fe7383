/*
 * Converts TransportResponse to and from a JSON object whose one known key is "car", while Kotlin
 * code and error messages call that field transport. The nested value goes through Moshi's
 * Transport adapter, unknown keys are skipped, and a missing or null "car" makes fromJson throw.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.syredex.android.profile.entities.Transport

internal class TransportResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransportResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("car")
  private val transportAdapter: JsonAdapter<Transport> = moshi.adapter<Transport>(Transport::class.java, emptySet(),
      "transport")

  override fun fromJson(reader: JsonReader): TransportResponse {
    var transport: Transport? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"car": null} the Transport adapter returns null and unexpectedNull throws, naming
        // property transport and JSON key car.
        0 -> transport = transportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transport", "car", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TransportResponse(transport ?: throw Util.missingProperty("transport", "car", reader))
  }

  override fun toJson(writer: JsonWriter, value: TransportResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output uses the JSON key "car" rather than the property name, so written JSON matches what
    // fromJson expects to read.
    writer.name("car")
    transportAdapter.toJson(writer, value.transport)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TransportResponse)"
}
