/*
 * Reads and writes Pts as a JSON object with keys date and number, using one nullable string
 * adapter for both. fromJson ignores unknown keys and leaves absent ones null, and toJson always
 * writes both keys.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PtsJsonAdapter(moshi: Moshi) : JsonAdapter<Pts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "number")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  override fun fromJson(reader: JsonReader): Pts {
    var date: String? = null
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is date and 1 is number, following the options list; -1 means any other key, which
      // is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> date = nullableStringAdapter.fromJson(reader)
        1 -> number = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Pts(
        date = date,
        number = number
    )
  }

  override fun toJson(writer: JsonWriter, value: Pts?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)
    writer.endObject()
  }

  /**
   * Capacity 25 equals 21 characters of prefix, 3 for "Pts" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("Pts").append(')')
  }
}
