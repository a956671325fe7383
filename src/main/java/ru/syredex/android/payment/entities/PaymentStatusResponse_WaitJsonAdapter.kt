/*
 * Reads and writes the Wait variant of PaymentStatusResponse as a JSON object with "timeout" and
 * "params" keys. fromJson walks the object once and matches each name against a prepared options
 * table. Each value goes to an Int or Params adapter taken from the Moshi instance given to the
 * constructor, and unknown keys are skipped. Both keys are required: a JSON null throws
 * unexpectedNull at once, and a key still absent after the object ends throws missingProperty.
 * toJson writes the two keys in a fixed order and rejects a null value.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentStatusResponse_WaitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentStatusResponse.Wait>() {
  /**
   * Positions in this table are the branch numbers in fromJson: 0 is timeout, 1 is params, and -1
   * is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeout", "params")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "timeout")

  private val paramsAdapter: JsonAdapter<PaymentStatusResponse.Params> =
      moshi.adapter(PaymentStatusResponse.Params::class.java, emptySet(), "params")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentStatusResponse.Wait)"

  override fun fromJson(reader: JsonReader): PaymentStatusResponse.Wait {
    var timeout: Int? = null
    var params: PaymentStatusResponse.Params? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key appears twice, both are parsed and the later value wins.
          timeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
        }
        1 -> {
          params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults exist here, so no constructor mask or reflection is needed.
    return PaymentStatusResponse.Wait(
      timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
      params = params ?: throw Util.missingProperty("params", "params", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentStatusResponse.Wait?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeout")
    intAdapter.toJson(writer, value.timeout)
    writer.name("params")
    paramsAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
