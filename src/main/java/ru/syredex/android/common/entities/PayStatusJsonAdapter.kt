/*
 * Converts PayStatus to and from a JSON object with the keys position, status, isDiscountPayment,
 * date and text. fromJson collects each value into a nullable local, skips unknown keys, and
 * builds the object after the closing brace. toJson writes all five keys in the same order,
 * passing null values to the nullable adapters.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayStatusJsonAdapter(moshi: Moshi) : JsonAdapter<PayStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("position", "status",
      "isDiscountPayment", "date", "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "position")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "status")

  /**
   * Looks up the boxed Boolean type so that a JSON null can be returned as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isDiscountPayment")

  /**
   * Shared by date and text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "date")

  override fun fromJson(reader: JsonReader): PayStatus {
    reader.beginObject()
    // Locals start as null so that a missing required key can be told apart from one that was
    // read.
    var position: Int? = null
    var status: Boolean? = null
    var isDiscountPayment: Boolean? = null
    var date: String? = null
    var text: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // position and status reject a JSON null at once, while the three optional keys accept
        // null.
        0 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        1 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> isDiscountPayment = nullableBooleanAdapter.fromJson(reader)
        3 -> date = nullableStringAdapter.fromJson(reader)
        4 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that is absent throws missingProperty here, after the whole object has been
    // consumed. Absent optional keys become null; for example {"position":1,"status":true} gives
    // null isDiscountPayment, date and text.
    return PayStatus(
        position = position ?: throw Util.missingProperty("position", "position", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        isDiscountPayment = isDiscountPayment,
        date = date,
        text = text
    )
  }

  override fun toJson(writer: JsonWriter, value: PayStatus?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("status")
    booleanAdapter.toJson(writer, value.status)
    writer.name("isDiscountPayment")
    nullableBooleanAdapter.toJson(writer, value.isDiscountPayment)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PayStatus").append(')')
    }
}
