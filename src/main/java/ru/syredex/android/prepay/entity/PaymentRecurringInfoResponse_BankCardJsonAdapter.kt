/*
 * Converts PaymentRecurringInfoResponse.BankCard to and from JSON with Moshi, using one String
 * adapter for all four fields. fromJson matches each key by its position in options, rejects an
 * explicit null for any field and skips unknown keys. It also tracks in a bitmask which defaulted
 * fields were present. After the object ends, it fails if payment_system never appeared. Otherwise
 * it uses the plain constructor when all fields came from JSON, or a cached reflective constructor
 * that fills the absent ones with their defaults. toJson always writes all four names in a fixed
 * order.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import java.lang.reflect.Constructor

public class PaymentRecurringInfoResponse_BankCardJsonAdapter(moshi: Moshi) :
    JsonAdapter<BankCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "card",
      "payment_system", "bank_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionId")

  @Volatile
  private var constructorRef: Constructor<BankCard>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("PaymentRecurringInfoResponse.BankCard").append(')') }

  override fun fromJson(reader: JsonReader): BankCard {
    var transactionId: String? = null
    var card: String? = null
    var paymentSystem: String? = null
    var bankName: String? = null
    // Bits 0, 1 and 3 stand for transactionId, card and bankName. paymentSystem has no default and
    // gets no bit, so bit 2 always stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId",
                "transaction_id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          card = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card", "card", reader)
          mask0 = mask0 and (2.inv())
        }
        // There is no mask update here, because a missing payment_system is caught after the loop
        // by missingProperty instead of being defaulted.
        2 -> paymentSystem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentSystem",
                "payment_system", reader)
        3 -> {
          bankName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankName",
                "bank_name", reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -12 is -1 with bits 0, 1 and 3 cleared. It is reached only when transaction_id, card and
    // bank_name were all read, so the casts below cannot meet null.
    if (mask0 == -12) {
      return BankCard(
        transactionId = transactionId as String,
        card = card as String,
        paymentSystem = paymentSystem ?: throw Util.missingProperty("paymentSystem", "payment_system", reader),
        bankName = bankName as String
      )
    } else {
      // The reflected constructor takes the four strings, the mask and a marker. It is looked up
      // on first need and kept in constructorRef for later calls.
      val localConstructor: Constructor<BankCard> = this.constructorRef ?:
          BankCard::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, JSON lacking card gives mask -10 (bits 0 and 3 cleared, bit 1 still set).
      // card then takes its default empty string, while the values that were read are kept.
      return localConstructor.newInstance(
          transactionId,
          card,
          paymentSystem ?: throw Util.missingProperty("paymentSystem", "payment_system", reader),
          bankName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BankCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transaction_id")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.name("card")
    stringAdapter.toJson(writer, value_.card)
    writer.name("payment_system")
    stringAdapter.toJson(writer, value_.paymentSystem)
    writer.name("bank_name")
    stringAdapter.toJson(writer, value_.bankName)
    writer.endObject()
  }
}
