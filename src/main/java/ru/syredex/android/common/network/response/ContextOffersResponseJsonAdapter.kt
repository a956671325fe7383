/*
 * Streams the response object that holds the context offers. Only the "contextOffers" key is read,
 * and its array goes to a list adapter that Moshi resolves for ContextOffer. Other keys are
 * skipped, and a null or absent array throws.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.ContextOffer

class ContextOffersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("contextOffers")
    /**
     * The parameterized List<ContextOffer> type makes Moshi return a list adapter that uses its
     * own adapter for each ContextOffer element.
     */
    private val listOfContextOfferAdapter: JsonAdapter<List<ContextOffer>> = moshi.adapter<List<ContextOffer>>(
        Types.newParameterizedType(List::class.java, ContextOffer::class.java), emptySet(), "contextOffers"
    )

    override fun fromJson(reader: JsonReader): ContextOffersResponse {
        var contextOffers: List<ContextOffer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an empty array is accepted and gives an
                // empty list.
                0 -> contextOffers = listOfContextOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contextOffers",
                    "contextOffers",
                    reader
                )
                -1 -> {
                    // Any other key is ignored, along with its whole value, even if that value is
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so it is absence of the key, not its position, that
        // triggers missingProperty.
        return ContextOffersResponse(
            contextOffers = contextOffers ?: throw Util.missingProperty("contextOffers", "contextOffers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContextOffersResponse?) {
        if (value == null) {
            // Passing null throws, so a nullable use must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contextOffers")
        listOfContextOfferAdapter.toJson(writer, value.contextOffers)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is 21 for "GeneratedJsonAdapter(", plus 21 for "ContextOffersResponse", plus 1 for
        // ")".
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("ContextOffersResponse")
            .append(')')
            .toString()
    }
}
