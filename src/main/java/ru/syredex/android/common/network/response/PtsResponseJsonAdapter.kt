/*
 * Reads and writes PtsResponse as a JSON object with a single "pts" member, passing the nested
 * value through the Pts adapter supplied by Moshi. Unknown members are skipped, and a missing or
 * null "pts" fails the parse.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Pts

class PtsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PtsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pts")

  private val ptsAdapter: JsonAdapter<Pts> = moshi.adapter(Pts::class.java, emptySet(), "pts")

  override fun fromJson(reader: JsonReader): PtsResponse {
    var pts: Pts? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "pts": null throws here, before the loop can finish.
        0 -> pts = ptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pts", "pts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PtsResponse(
        pts = pts ?: throw Util.missingProperty("pts", "pts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PtsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pts")
    ptsAdapter.toJson(writer, value.pts)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PtsResponse").append(')')
  }
}
