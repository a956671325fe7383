/*
 * Converts between PaymentTokenResponse.Status and a JSON object with "code" and "message" keys,
 * using Int and String adapters from the given Moshi instance. Reading records the seen keys in a
 * bitmask. With both keys present, the constructor is called directly. Otherwise the cached
 * reflective default-argument constructor fills missing fields with their declared defaults, -1
 * for code and "" for message. A null value for either key throws, unknown keys are skipped, and
 * toJson writes both keys and rejects a null value.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentTokenResponse_StatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentTokenResponse.Status>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorRef: Constructor<PaymentTokenResponse.Status>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaymentTokenResponse.Status)"

  override fun fromJson(reader: JsonReader): PaymentTokenResponse.Status {
    // The 0 is never used as a result: if "code" is absent, bit 0 stays set and the constructor
    // substitutes -1.
    var code: Int? = 0
    reader.beginObject()
    var message: String? = null
    // Bit 0 is code and bit 1 is message; -1 means both still need defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and (0xffffffff.toInt() - 1)
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
          // Clears bit 1: -3 is 0xfffffffd.
          mask0 = mask0 and (0xffffffff.toInt() - 2)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading only "code" leaves -2, not -4, so message defaults to "" through
    // reflection.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters present - no need to use reflection
      return PaymentTokenResponse.Status(
        code = code as Int,
        message = message as String
      )
    }
    else {
      val localConstructor: Constructor<PaymentTokenResponse.Status> =
          this.constructorRef ?:
          PaymentTokenResponse.Status::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          code, // param 0
          message, // param 1
          mask0, // constructor default mask
          null) // marker for inline constructors
    }
  }

  override fun toJson(writer: JsonWriter, value: PaymentTokenResponse.Status?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
