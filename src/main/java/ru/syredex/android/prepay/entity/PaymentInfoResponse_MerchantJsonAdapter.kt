/*
 * Converts PaymentInfoResponse.Merchant to and from a JSON object with two required string keys,
 * gateway and gatewayMerchantId, using one String adapter from Moshi for both.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentInfoResponse_MerchantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentInfoResponse.Merchant>() {

  private val options: JsonReader.Options = JsonReader.Options.of("gateway", "gatewayMerchantId")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "gateway")

  /**
   * Unknown keys are skipped, and a repeated key keeps its last value. An explicit null throws
   * unexpectedNull inside the loop, while a key that never appears throws missingProperty when the
   * Merchant is built, so both keys must be present and non-null.
   */
  override fun fromJson(reader: JsonReader): PaymentInfoResponse.Merchant {
    var gateway: String? = null
    var gatewayMerchantId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          gateway = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gateway", "gateway", reader)
        }

        1 -> {
          gatewayMerchantId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "gatewayMerchantId",
              "gatewayMerchantId",
              reader
            )

        }
      }
    }
    reader.endObject()

    return PaymentInfoResponse.Merchant(
      gateway = gateway ?: throw Util.missingProperty("gateway", "gateway", reader),
      gatewayMerchantId = gatewayMerchantId
        ?: throw Util.missingProperty("gatewayMerchantId", "gatewayMerchantId", reader),
    )
  }

  /**
   * Writes both keys in a fixed order; a null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PaymentInfoResponse.Merchant?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }

    writer.beginObject()
    writer.name("gateway")
    stringAdapter.toJson(writer, value.gateway)

    writer.name("gatewayMerchantId")
    stringAdapter.toJson(writer, value.gatewayMerchantId)

    writer.endObject()
  }

  /**
   * Capacity 50 equals the result's length: 21 for the prefix, 28 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("PaymentInfoResponse.Merchant").append(')')
  }
}
