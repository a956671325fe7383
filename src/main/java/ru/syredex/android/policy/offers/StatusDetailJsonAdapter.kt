/*
 * Moshi adapter that reads and writes StatusDetail as a JSON object with two fields. Reading
 * matches names against a prebuilt options table, skips unknown fields and rejects a null or
 * missing field with an exception. Writing emits both fields in a fixed order and refuses a null
 * value outright.
 */
package ru.syredex.android.policy.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusDetail>() {
  /**
   * Index order matters: selectName returns 0 for insuranceCompanyId and 1 for status, which the
   * when in fromJson relies on.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("insuranceCompanyId", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "insuranceCompanyId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Both locals start as null so that after the loop a field that never appeared can be told apart
   * from one that did.
   */
  override fun fromJson(reader: JsonReader): StatusDetail {
    var insuranceCompanyId: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws at once instead of leaving the local
        // unset; a repeated name simply overwrites the earlier value.
        0 -> insuranceCompanyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "insuranceCompanyId", "insuranceCompanyId", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Only after the whole object is consumed is each field checked for presence; the first one
    // missing throws missingProperty.
    reader.endObject()
    return StatusDetail(
        insuranceCompanyId = insuranceCompanyId ?: throw Util.missingProperty("insuranceCompanyId", "insuranceCompanyId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; nullSafe() is the wrapper for nullable
   * values.
   */
  override fun toJson(writer: JsonWriter, value_: StatusDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("insuranceCompanyId")
    intAdapter.toJson(writer, value_.insuranceCompanyId)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(StatusDetail)": 21 characters for the prefix
   * with its parenthesis, 12 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("StatusDetail").append(')')
    }
}
