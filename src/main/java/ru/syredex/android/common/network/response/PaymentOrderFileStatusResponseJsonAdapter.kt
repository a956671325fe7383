/*
 * Reads and writes PaymentOrderFileStatusResponse as a one-key JSON object holding the integer
 * "ppStatus". The number itself is handled by Moshi's Int adapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentOrderFileStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentOrderFileStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ppStatus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ppStatus")

  /**
   * 52 is the exact length: 21 prefix characters, 30 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PaymentOrderFileStatusResponse").append(')') }

  override fun fromJson(reader: JsonReader): PaymentOrderFileStatusResponse {
    // Kept nullable so an absent key can be told apart from any real status, including 0.
    var ppStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ppStatus =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ppStatus", "ppStatus",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body such as {"other":1} leaves ppStatus null and throws here, while {"ppStatus":3} yields
    // ppStatus = 3.
    return PaymentOrderFileStatusResponse(
        ppStatus = ppStatus ?: throw Util.missingProperty("ppStatus", "ppStatus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentOrderFileStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ppStatus")
    intAdapter.toJson(writer, value_.ppStatus)
    writer.endObject()
  }
}
