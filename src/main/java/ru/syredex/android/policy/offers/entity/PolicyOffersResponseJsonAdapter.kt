/*
 * Reads and writes PolicyOffersResponse as a JSON object holding isCompleted, statusDetails and
 * offers. Moshi builds the adapters for the two lists from their element types, so each element
 * goes through whatever adapter Moshi holds for StatusDetail or Offer. An error in any single
 * element aborts the whole response. As with the element adapters, unknown keys are skipped, and
 * all three keys are required and must be non-null, though an empty array is accepted.
 */
package ru.syredex.android.policy.offers.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyOffersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PolicyOffersResponse>() {
    /**
     * The indexes here map directly onto the branches of the when in fromJson, so this order must
     * not change independently.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isCompleted",
        "statusDetails",
        "offers"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isCompleted"
    )

    /**
     * Types.newParameterizedType builds the generic List<StatusDetail> type at runtime, because a
     * List class literal alone would lose the element type to erasure.
     */
    private val listOfStatusDetailAdapter: JsonAdapter<List<StatusDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StatusDetail::class.java),
            emptySet(), "statusDetails")

    private val listOfOfferAdapter: JsonAdapter<List<Offer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(),
            "offers")

    override fun fromJson(reader: JsonReader): PolicyOffersResponse {
        var isCompleted: Boolean? = null
        var statusDetails: List<StatusDetail>? = null
        var offers: List<Offer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isCompleted = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isCompleted", "isCompleted", reader)
                }
                1 -> {
                    statusDetails = listOfStatusDetailAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("statusDetails", "statusDetails", reader)
                }
                2 -> {
                    offers = listOfOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers",
                        "offers", reader)
                }
            }
        }
        reader.endObject()

        // For example, {"isCompleted":true,"offers":[]} reaches this point with statusDetails
        // still null and throws a missing-property error for that key.
        return PolicyOffersResponse(
            isCompleted = isCompleted ?: throw Util.missingProperty("isCompleted", "isCompleted",
                reader),
            statusDetails = statusDetails ?: throw Util.missingProperty("statusDetails",
                "statusDetails", reader),
            offers = offers ?: throw Util.missingProperty("offers", "offers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PolicyOffersResponse?) {
        // A null response is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCompleted")
        booleanAdapter.toJson(writer, value.isCompleted)
        writer.name("statusDetails")
        listOfStatusDetailAdapter.toJson(writer, value.statusDetails)
        writer.name("offers")
        listOfOfferAdapter.toJson(writer, value.offers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PolicyOffersResponse)"
}
