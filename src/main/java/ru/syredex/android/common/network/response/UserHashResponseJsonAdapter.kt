/*
 * Converts UserHashResponse to and from a JSON object with one string field. Reading matches each
 * name against a prebuilt options table, skips names it does not know, and builds the object only
 * after the closing brace. Writing always emits the field and refuses a null value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserHashResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserHashResponse>() {
  /**
   * Index 0 in this table selects the hash branch in fromJson. selectName returns -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hash")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hash")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserHashResponse").append(')') }

  override fun fromJson(reader: JsonReader): UserHashResponse {
    var hash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If hash never appears, the local stays null and missingProperty is thrown. An explicit JSON
    // null is already rejected inside the loop.
    return UserHashResponse(
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserHashResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.endObject()
  }
}
