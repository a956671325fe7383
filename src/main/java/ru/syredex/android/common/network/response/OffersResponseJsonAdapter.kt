/*
 * Maps OffersResponse to and from JSON. It uses Moshi's Int adapter for timeToShow and a
 * List<Offer> adapter built from a parameterized type for offers. Both fields are required. Each
 * value is checked for JSON null as it is read, and each missing key is reported only after the
 * whole object has been consumed. Unknown keys are skipped, so extra fields in the input do not
 * break parsing.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Offer

public class OffersResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OffersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeToShow", "offers")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "timeToShow")

  /**
   * Types.newParameterizedType keeps the Offer element type, which List::class.java alone would
   * lose to erasure, so Moshi can pick the Offer adapter for each element.
   */
  private val listOfOfferAdapter: JsonAdapter<List<Offer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(),
      "offers")

  public override fun fromJson(reader: JsonReader): OffersResponse {
    reader.beginObject()
    // Both locals start as null to mean "not seen yet". The boxed Int lets an absent key be told
    // apart from a real zero.
    var timeToShow: Int? = null
    var offers: List<Offer>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timeToShow = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeToShow",
              "timeToShow", reader)
        }
        1 -> {
          offers = listOfOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers",
              "offers", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // timeToShow is checked before offers, so when both keys are missing, the error names
    // timeToShow.
    return OffersResponse(
        timeToShow = timeToShow ?: throw Util.missingProperty("timeToShow", "timeToShow", reader),
        offers = offers ?: throw Util.missingProperty("offers", "offers", reader),
        )
  }

  public override fun toJson(writer: JsonWriter, response: OffersResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeToShow")
    intAdapter.toJson(writer, response.timeToShow)
    writer.name("offers")
    listOfOfferAdapter.toJson(writer, response.offers)
    writer.endObject()
  }

  /**
   * 36 is 21 for the prefix, plus 14 for OffersResponse, plus 1 for the bracket.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OffersResponse").append(')')
    }
}
