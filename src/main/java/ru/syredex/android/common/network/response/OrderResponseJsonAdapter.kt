/*
 * Reads and writes OrderResponse as a JSON object with one required key, order, and hands the
 * nested object to Moshi's adapter for Order. A JSON null under order throws unexpectedNull at
 * once. An absent key throws missingProperty only after endObject. Any other key is skipped along
 * with its value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Order

public class OrderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val orderAdapter: JsonAdapter<Order> = moshi.adapter(Order::class.java, emptySet(),
      "order")

  public override fun fromJson(reader: JsonReader): OrderResponse {
    reader.beginObject()
    var order: Order? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          order = orderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If order appears more than once, the last value read is the one kept, and this check sees
    // only that value.
    return OrderResponse(
        order = order ?: throw Util.missingProperty("order", "order", reader),
        )
  }

  public override fun toJson(writer: JsonWriter, response: OrderResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    orderAdapter.toJson(writer, response.order)
    writer.endObject()
  }

  /**
   * 35 is 21 for the prefix, plus 13 for OrderResponse, plus 1 for the bracket.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OrderResponse").append(')')
    }
}
