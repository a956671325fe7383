/*
 * Reads and writes PaymentTypesModel.PaymentTypes as a JSON object with the keys
 * availablePaymentTypes and activePaymentTypes, and passes each list to one shared Moshi list
 * adapter. fromJson records which keys it has seen in a bit mask. When both were read, it calls
 * the constructor directly. Otherwise it calls the constructor that takes the mask, which applies
 * the Kotlin defaults for the missing keys.
 */
package ru.syredex.android.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fines.payment.kit.PaymentMethod
import java.lang.reflect.Constructor

public class PaymentTypesModel_PaymentTypesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentTypesModel.PaymentTypes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availablePaymentTypes",
      "activePaymentTypes")

  /**
   * One adapter serves both fields because they share the type List<PaymentMethod>.
   */
  private val listOfPaymentTypeAdapter: JsonAdapter<List<PaymentMethod>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentMethod::class.java),
      emptySet(), "availablePaymentTypes")

  /**
   * Looked up lazily on the first object that is missing a key, then reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentTypesModel.PaymentTypes>? = null

  public override fun fromJson(reader: JsonReader): PaymentTypesModel.PaymentTypes {
    var availablePaymentTypes: List<PaymentMethod>? = null
    var activePaymentTypes: List<PaymentMethod>? = null
    // Each bit still set marks a parameter that was not read and takes its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier list; clearing its bit again changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here instead of falling back to the default empty list.
          availablePaymentTypes = listOfPaymentTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("availablePaymentTypes", "availablePaymentTypes", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          activePaymentTypes = listOfPaymentTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("activePaymentTypes", "activePaymentTypes", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 leaves 0xfffffffc, meaning both lists were read.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentTypesModel.PaymentTypes(
          availablePaymentTypes = availablePaymentTypes as List<PaymentMethod>,
          activePaymentTypes = activePaymentTypes as List<PaymentMethod>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PaymentTypesModel.PaymentTypes>
          = this.constructorRef ?:
          PaymentTypesModel.PaymentTypes::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Example: with only availablePaymentTypes present, mask0 is 0xfffffffe. Bit 1 is still set,
      // so the null passed for activePaymentTypes is ignored and that field becomes emptyList().
      return localConstructor.newInstance(availablePaymentTypes, activePaymentTypes, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentTypesModel.PaymentTypes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, empty lists included, so a saved value reads back without
    // needing defaults.
    writer.beginObject()
    writer.name("availablePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value_.availablePaymentTypes)
    writer.name("activePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value_.activePaymentTypes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PaymentTypesModel.PaymentTypes")
      append(')')
    }
}
