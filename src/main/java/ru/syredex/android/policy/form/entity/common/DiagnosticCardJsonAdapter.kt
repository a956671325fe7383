/*
 * Reads and writes DiagnosticCard as a JSON object with optional date and number strings. fromJson
 * skips unknown keys and stores null for missing or null values, and toJson writes both keys in
 * that order.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiagnosticCardJsonAdapter(moshi: Moshi) : JsonAdapter<DiagnosticCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "number")

  /**
   * A single String adapter serves both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

  /**
   * 36 = 20 + 1 + "DiagnosticCard" (14) + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DiagnosticCard").append(')')
  }

  override fun fromJson(reader: JsonReader): DiagnosticCard {
    var date: String? = null
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> date = nullableStringAdapter.fromJson(reader)
        1 -> number = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Positional arguments: date first, then number, matching the constructor.
    return DiagnosticCard(date, number)
  }

  override fun toJson(writer: JsonWriter, value_: DiagnosticCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
