/*
 * Reads and writes Bank as a JSON object with bankName, packageName and logoURL. Two string
 * adapters split the rules: bankName and logoURL go through the non-null one and must be present
 * and non-null, while packageName goes through the nullable one.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_EXPRESSION")
class BankJsonAdapter(moshi: Moshi) : JsonAdapter<Bank>() {
  /**
   * This order fixes the branch numbers in fromJson: 0 is bankName, 1 is packageName and 2 is
   * logoURL.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bankName", "packageName",
      "logoURL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bankName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "packageName")

  override fun fromJson(reader: JsonReader): Bank {
    var bankName: String? = null
    var packageName: String? = null
    var logoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bankName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankName", "bankName", reader)
        // packageName stays null when the key is absent or holds JSON null, so
        // {"bankName":"A","logoURL":"u"} parses to Bank(A, null, u).
        1 -> packageName = nullableStringAdapter.fromJson(reader)
        2 -> logoUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("logoUrl", "logoURL", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run only after the object closes, so the order of keys in the
    // input does not matter.
    return Bank(
        bankName ?: throw Util.missingProperty("bankName", "bankName", reader),
        packageName,
        logoUrl ?: throw Util.missingProperty("logoUrl", "logoURL", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Bank?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bankName")
    stringAdapter.toJson(writer, value.bankName)
    writer.name("packageName")
    // packageName is passed to the writer even when it is null.
    nullableStringAdapter.toJson(writer, value.packageName)
    writer.name("logoURL")
    stringAdapter.toJson(writer, value.logoUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Bank").append(')')
    }
}
