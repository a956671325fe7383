/*
 * Maps a JSON object holding a "taxes" array to TaxesListResponse and back. Reading delegates the
 * array to a List<Tax> adapter obtained from Moshi, ignores any other keys, and throws if the
 * array is missing or null. Writing emits only the "taxes" key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ru.syredex.android.common.entities.Tax

internal class TaxesListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaxesListResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("taxes")
  /**
   * newParameterizedType builds the List<Tax> type, so Moshi returns a collection adapter that
   * reads and writes each array element with its Tax adapter.
   */
  private val listOfTaxAdapter: JsonAdapter<List<Tax>> = moshi.adapter<List<Tax>>(
      Types.newParameterizedType(List::class.java, Tax::class.java), emptySet(), "taxes")

  override fun fromJson(reader: JsonReader): TaxesListResponse {
    var taxes: List<Tax>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array [] gives an empty list and is accepted, while a JSON null here throws and
        // an absent key throws after the loop.
        0 -> taxes = listOfTaxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxes", "taxes", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TaxesListResponse(taxes ?: throw Util.missingProperty("taxes", "taxes", reader))
  }

  override fun toJson(writer: JsonWriter, value: TaxesListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("taxes")
    listOfTaxAdapter.toJson(writer, value.taxes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TaxesListResponse)"
}
