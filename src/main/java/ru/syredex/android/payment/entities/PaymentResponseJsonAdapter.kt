/*
 * Reads and writes PaymentResponse as a JSON object with seven keys, reusing one adapter per value
 * type: int, String and Boolean. fromJson clears one mask bit for each key it reads. If all seven
 * were seen, it calls the constructor directly. Otherwise it calls the constructor that takes the
 * mask, so missing fields get their declared defaults. Unknown keys are skipped and JSON nulls
 * throw.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaymentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentResponse>() {
  /**
   * The index of each name here is both its case number in fromJson and the bit cleared for it, so
   * this order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentId", "transactionId",
      "systemId", "orderId", "gateURL", "is3ds", "card")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "paymentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is3ds")

  /**
   * Cached after the first lookup, so later partial objects skip the reflective search.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentResponse>? = null

  public override fun fromJson(reader: JsonReader): PaymentResponse {
    // Starts at 0 rather than null because the reflective call passes it to a primitive int
    // parameter, where a null would fail. While its bit stays set, the default 0 still applies.
    var paymentId: Int? = 0
    var transactionId: String? = null
    var systemId: String? = null
    var orderId: String? = null
    var gateURL: String? = null
    // Starts at false for the same reason as paymentId: it is passed to a primitive boolean
    // parameter.
    var is3ds: Boolean? = false
    var cardMask: String? = null
    // Each bit still set marks a parameter that was not read and takes its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          paymentId = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentId", "paymentId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          transactionId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("transactionId", "transactionId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          systemId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("systemId", "systemId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          orderId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("orderId", "orderId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          gateURL = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("gateURL", "gateURL", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          is3ds = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is3ds", "is3ds", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // Errors name both the property cardMask and the JSON key card.
          cardMask = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cardMask", "card", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Clearing all seven bits, 0 through 6, leaves 0xffffff80.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentResponse(
          paymentId = paymentId!!,
          transactionId = transactionId as String,
          systemId = systemId as String,
          orderId = orderId as String,
          gateURL = gateURL as String,
          is3ds = is3ds!!,
          cardMask = cardMask as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PaymentResponse> =
          this.constructorRef ?:
          PaymentResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Example: JSON with only paymentId and gateURL clears bits 0 and 4, giving 0xffffffee.
      // transactionId, systemId, orderId and cardMask become empty strings and is3ds becomes
      // false. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          paymentId,
          transactionId,
          systemId,
          orderId,
          gateURL,
          is3ds,
          cardMask,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentId")
    intAdapter.toJson(writer, value_.paymentId)
    writer.name("transactionId")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.name("systemId")
    stringAdapter.toJson(writer, value_.systemId)
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("gateURL")
    stringAdapter.toJson(writer, value_.gateURL)
    writer.name("is3ds")
    booleanAdapter.toJson(writer, value_.is3ds)
    // The field cardMask is written under the key card, matching the key that fromJson reads.
    writer.name("card")
    stringAdapter.toJson(writer, value_.cardMask)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PaymentResponse").append(')')
    }
}
