/*
 * Converts between PaymentTokenResponse and a JSON object with "response" and "status" keys. While
 * reading, it records which keys were seen in a bitmask. When both were seen, the constructor is
 * called directly. Otherwise Kotlin's default-argument constructor is found by reflection, cached
 * in constructorRef, and given the mask so that absent fields take their declared defaults. The
 * token field uses an adapter qualified with Token, so the Moshi instance needs an adapter for
 * that qualifier, such as TokenAdapter.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PaymentTokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response", "status")

  private val stringAtTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.setOf(PaymentTokenResponse.Token()), "token")

  private val statusAdapter: JsonAdapter<PaymentTokenResponse.Status> =
      moshi.adapter(PaymentTokenResponse.Status::class.java, emptySet(), "status")

  /**
   * Volatile so that a constructor found by one thread is visible to others; until it is set,
   * concurrent calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentTokenResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaymentTokenResponse)"

  override fun fromJson(reader: JsonReader): PaymentTokenResponse {
    // Bit 0 stands for token and bit 1 for status; a bit that is still set means the key was not
    // read.
    var mask0 = -1
    var token: String? = null
    var status: PaymentTokenResponse.Status? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = stringAtTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
              "response", reader)
          // Clears bit 0: -1 and -2 gives -2 (0xfffffffe).
          mask0 = mask0 and (0xffffffff.toInt() - 1)
        }
        1 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (0xffffffff.toInt() - 2)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 (0xfffffffc) is -1 with bits 0 and 1 cleared, so both keys were read. For example, JSON
    // with only "status" leaves -3, which takes the reflective path with token defaulting to "".
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters present - no need to use reflection
      return PaymentTokenResponse(
        token = token as String
      , status = status as PaymentTokenResponse.Status
      )
    }
    else {
      // The signature is the two fields, then the int mask, then the marker type Kotlin appends to
      // constructors with default arguments.
      val localConstructor: Constructor<PaymentTokenResponse> =
          this.constructorRef ?:
          PaymentTokenResponse::class.java.getDeclaredConstructor(String::class.java,
          PaymentTokenResponse.Status::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A null passed for a missing field is ignored because its set mask bit makes the
      // constructor use the default.
      return localConstructor.newInstance(
          token, // param 0
          status, // param 1
          mask0, // constructor default mask
          null) // marker for inline constructors
    }
  }

  override fun toJson(writer: JsonWriter, value: PaymentTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    stringAtTokenAdapter.toJson(writer, value.token)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
