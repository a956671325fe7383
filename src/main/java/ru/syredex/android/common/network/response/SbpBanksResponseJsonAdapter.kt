/*
 * Parses a JSON object with a "banks" array into SbpBanksResponse and writes it back. The array
 * goes to a List<Bank> adapter that Moshi builds from a parameterized type. Other keys are
 * skipped, and a missing or null "banks" aborts the parse.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SbpBanksResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SbpBanksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banks")

  private val listOfBankAdapter: JsonAdapter<List<Bank>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Bank::class.java), emptySet(), "banks")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): SbpBanksResponse {
    var banks: List<Bank>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and yields an empty list; only a null array throws.
        0 -> banks = listOfBankAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banks",
            "banks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SbpBanksResponse(
        banks = banks ?: throw Util.missingProperty("banks", "banks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SbpBanksResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banks")
    // The delegate writes the elements in list order; this method only adds the enclosing object
    // and the "banks" name.
    listOfBankAdapter.toJson(writer, value.banks)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("SbpBanksResponse").append(')')
  }
}
