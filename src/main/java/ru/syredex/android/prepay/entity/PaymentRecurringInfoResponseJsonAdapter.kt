/*
 * Converts PaymentRecurringInfoResponse to and from JSON with Moshi. fromJson reads only the
 * "cards" key and hands its list to the BankCard list adapter obtained from Moshi. It skips any
 * other key. It then builds the object either directly or through the default-filling constructor,
 * chosen by a bitmask of which keys appeared. toJson writes the single cards name and passes the
 * value to the same list adapter.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse.BankCard
import java.lang.reflect.Constructor

public class PaymentRecurringInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentRecurringInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")

  private val nullableListOfBankCardAdapter: JsonAdapter<List<BankCard>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BankCard::class.java),
      emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<PaymentRecurringInfoResponse>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PaymentRecurringInfoResponse").append(')') }

  override fun fromJson(reader: JsonReader): PaymentRecurringInfoResponse {
    var cards: List<BankCard>? = null
    // Each set bit means the matching constructor parameter still takes its default. Bit 0 stands
    // for cards.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cards = nullableListOfBankCardAdapter.fromJson(reader)
          // Clearing bit 0 records that cards came from JSON, even when the value read was null.
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, so the parameter was supplied and the plain constructor is
    // enough. For example, {"cards":[]} leads here.
    if (mask0 == -2) {
      return PaymentRecurringInfoResponse(cards)
    } else {
      // The reflected constructor takes the list, the mask and a marker. It is looked up on first
      // need and kept in constructorRef for later calls.
      val localConstructor: Constructor<PaymentRecurringInfoResponse> =
          this.constructorRef ?:
          PaymentRecurringInfoResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // With cards absent, the mask stays -1, so bit 0 tells the constructor to apply the declared
      // default of null.
      return localConstructor.newInstance(cards, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentRecurringInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    nullableListOfBankCardAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
