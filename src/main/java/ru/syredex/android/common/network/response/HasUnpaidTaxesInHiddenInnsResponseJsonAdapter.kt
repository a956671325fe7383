/*
 * Moshi adapter for HasUnpaidTaxesInHiddenInnsResponse that reads and writes the result key
 * through whichever Boolean adapter the Moshi instance provides for the @AnyBoolean qualifier.
 * fromJson tracks with one mask bit whether result appeared. If it did, the ordinary constructor
 * is used; otherwise a cached reflective constructor receives the mask, so result keeps its
 * default of false.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.AnyBoolean

class HasUnpaidTaxesInHiddenInnsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HasUnpaidTaxesInHiddenInnsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val booleanAtAnyBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(AnyBoolean()), "result")

  @Volatile
  private var constructorRef:
      Constructor<HasUnpaidTaxesInHiddenInnsResponse>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("HasUnpaidTaxesInHiddenInnsResponse").append(')') }

  override fun fromJson(reader: JsonReader): HasUnpaidTaxesInHiddenInnsResponse {
    // This starts as false rather than null because on the reflective path it is passed into a
    // primitive boolean parameter.
    var result: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = booleanAtAnyBooleanAdapter.fromJson(reader)
          // A null returned by the qualifier adapter is rejected instead of being turned into
          // false.
          if (result == null) throw Util.unexpectedNull("result", "result", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with result set to true clears bit 0, giving 0xfffffffe, and takes
    // this branch; an empty object leaves -1 and goes through the constructor below.
    if (mask0 == 0xfffffffe.toInt()) {
      return HasUnpaidTaxesInHiddenInnsResponse(
        result = result!!
      )
    } else {
      val localConstructor: Constructor<HasUnpaidTaxesInHiddenInnsResponse> =
          this.constructorRef ?:
          HasUnpaidTaxesInHiddenInnsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HasUnpaidTaxesInHiddenInnsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    booleanAtAnyBooleanAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
