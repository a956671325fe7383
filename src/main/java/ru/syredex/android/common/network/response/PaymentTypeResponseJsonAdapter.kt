/*
 * Converts PaymentTypeResponse to and from a JSON object with two array keys,
 * "availablePaymentTypes" and "activePaymentTypes". Both arrays share one list adapter because
 * they have the same element type. fromJson fills whichever key it meets, and toJson writes
 * available before active.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fines.payment.kit.PaymentMethod

class PaymentTypeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentTypeResponse>() {
  /**
   * Order matters here: selectName gives 0 for the first name and 1 for the second, and these
   * indices match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availablePaymentTypes",
      "activePaymentTypes")

  private val listOfPaymentTypeAdapter: JsonAdapter<List<PaymentMethod>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod::class.java),
      emptySet(), "availablePaymentTypes")

  /**
   * 41 is the exact length: 21 prefix characters, 19 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PaymentTypeResponse").append(')') }

  override fun fromJson(reader: JsonReader): PaymentTypeResponse {
    var availablePaymentTypes: List<PaymentMethod>? = null
    var activePaymentTypes: List<PaymentMethod>? = null
    reader.beginObject()
    // For {"activePaymentTypes":[],"availablePaymentTypes":[]} the loop takes branch 1 and then 0,
    // so key order in the input does not matter.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          availablePaymentTypes = listOfPaymentTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("availablePaymentTypes", "availablePaymentTypes", reader)
        }
        1 -> {
          activePaymentTypes = listOfPaymentTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("activePaymentTypes", "activePaymentTypes", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required. An empty array is accepted, but an absent key throws, and the
    // available list is checked first.
    return PaymentTypeResponse(
        availablePaymentTypes = availablePaymentTypes ?: throw
            Util.missingProperty("availablePaymentTypes", "availablePaymentTypes", reader),
        activePaymentTypes = activePaymentTypes ?: throw
            Util.missingProperty("activePaymentTypes", "activePaymentTypes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentTypeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availablePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value_.availablePaymentTypes)
    writer.name("activePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value_.activePaymentTypes)
    writer.endObject()
  }
}
