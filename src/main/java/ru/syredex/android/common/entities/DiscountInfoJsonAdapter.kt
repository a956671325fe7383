/*
 * Converts DiscountInfo to and from a JSON object with the keys discountUntil and fullAmount.
 * fromJson matches each key by its index in options, reads it with the adapter for its type and
 * builds the object only after the whole object is consumed. toJson writes both keys every time,
 * including a null discountUntil.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("discountUntil", "fullAmount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "discountUntil")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "fullAmount")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DiscountInfo").append(')') }

  override fun fromJson(reader: JsonReader): DiscountInfo {
    var discountUntil: String? = null
    // Kept nullable so that a missing key can be told apart from a present value and reported by
    // missingProperty after the loop.
    var fullAmount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave discountUntil null.
        0 -> discountUntil = nullableStringAdapter.fromJson(reader)
        1 -> fullAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullAmount",
            "fullAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiscountInfo(
        discountUntil = discountUntil,
        fullAmount = fullAmount ?: throw Util.missingProperty("fullAmount", "fullAmount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DiscountInfo?) {
    // A null value is rejected here, so nullable output needs this adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discountUntil")
    nullableStringAdapter.toJson(writer, value_.discountUntil)
    writer.name("fullAmount")
    intAdapter.toJson(writer, value_.fullAmount)
    writer.endObject()
  }
}
