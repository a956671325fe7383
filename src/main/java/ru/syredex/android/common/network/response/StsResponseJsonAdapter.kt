/*
 * Converts StsResponse to and from a JSON object keyed "sts", delegating the inner value to
 * Moshi's Sts adapter. Reading ignores unknown keys and throws when "sts" is missing or null, and
 * writing emits only that one key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.syredex.android.common.entities.Sts

internal class StsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StsResponse>() {

  /**
   * Options are built once per adapter, so selectName can match incoming names against "sts" on
   * every call without rebuilding the key list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sts")
  private val stsAdapter: JsonAdapter<Sts> = moshi.adapter<Sts>(Sts::class.java, emptySet(), "sts")

  override fun fromJson(reader: JsonReader): StsResponse {
    var sts: Sts? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sts = stsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sts", "sts", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StsResponse(sts ?: throw Util.missingProperty("sts", "sts", reader))
  }

  override fun toJson(writer: JsonWriter, value: StsResponse?) {
    // A null value is rejected here. Callers that must write a nullable StsResponse wrap this
    // adapter with nullSafe(), as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sts")
    stsAdapter.toJson(writer, value.sts)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StsResponse)"
}
