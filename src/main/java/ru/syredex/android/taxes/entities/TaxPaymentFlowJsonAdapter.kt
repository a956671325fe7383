/*
 * Reads and writes TaxPaymentFlow as a JSON object with a single name key, passing the value to
 * the adapter that Moshi supplies for TaxPaymentFlow.Name. fromJson records in a one-bit mask
 * whether the key appeared. If it did, the primary constructor is called. Otherwise the
 * default-arguments constructor, looked up by reflection and cached in a volatile field, builds
 * the object with the default Name.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [TaxPaymentFlow].
 */
class TaxPaymentFlowJsonAdapter(moshi: Moshi) : JsonAdapter<TaxPaymentFlow>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nameAdapter: JsonAdapter<TaxPaymentFlow.Name> =
      moshi.adapter(TaxPaymentFlow.Name::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<TaxPaymentFlow>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TaxPaymentFlow").append(')')
  }

  override fun fromJson(reader: JsonReader): TaxPaymentFlow {
    var name: TaxPaymentFlow.Name? = null
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            name = nameAdapter.fromJson(reader)
            // A null from the name adapter throws here instead of falling back to the default.
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
            _mask = _mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so equality means the name key was read.
    if (_mask == 0xfffffffe.toInt()) {
      // All properties were read, so the primary constructor can be called directly.
      return TaxPaymentFlow(
        name = name as TaxPaymentFlow.Name
      )
    }
    // Reflection fallback for default parameters.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      constructorRef = TaxPaymentFlow::class.java.getDeclaredConstructor(TaxPaymentFlow.Name::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // When the key was absent, the mask is still -1 and bit 0 stays set, so the constructor
    // substitutes Name.MAIN for the null name argument.
    return constructorRef.newInstance(name, _mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: TaxPaymentFlow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
