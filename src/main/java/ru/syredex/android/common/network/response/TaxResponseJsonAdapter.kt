/*
 * Turns a JSON object with a "tax" key into TaxResponse and back, using Moshi's Tax adapter for
 * the nested value. Other keys are skipped when reading, and a missing or null "tax" makes
 * fromJson throw instead of returning a partial object.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.syredex.android.common.entities.Tax

internal class TaxResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaxResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("tax")
  /**
   * The third argument names the property for Moshi's error messages if it cannot find or build an
   * adapter for Tax.
   */
  private val taxAdapter: JsonAdapter<Tax> = moshi.adapter<Tax>(Tax::class.java, emptySet(), "tax")

  override fun fromJson(reader: JsonReader): TaxResponse {
    var tax: Tax? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tax = taxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tax", "tax", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Property name and JSON key are both "tax" here, so the error message names tax twice.
    return TaxResponse(tax ?: throw Util.missingProperty("tax", "tax", reader))
  }

  override fun toJson(writer: JsonWriter, value: TaxResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tax")
    taxAdapter.toJson(writer, value.tax)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TaxResponse)"
}
