/*
 * Converts Offer to and from a JSON object with the seven keys offerId, insuranceCompanyId,
 * dateFrom, dateTo, price, draft and paymentUrl, using Moshi's streaming reader and writer. Three
 * delegate adapters are obtained from the Moshi instance at construction, one each for Int, String
 * and Double, and each one is reused by every field of its type. Reading accepts keys in any order
 * and ignores unknown keys, but all seven must appear with non-null values. Writing always emits
 * all seven in a fixed order.
 */
package ru.syredex.android.policy.offers.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Offer>() {
    /**
     * The positions here are the indexes that selectName returns, so the when branches in fromJson
     * depend on this exact order. Reordering the names or inserting one shifts every branch after
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offerId",
        "insuranceCompanyId",
        "dateFrom",
        "dateTo",
        "price",
        "draft",
        "paymentUrl"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "offerId"
    )

    /**
     * Although it is requested under the name dateFrom, this adapter also reads and writes dateTo,
     * draft and paymentUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dateFrom"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(),
        "price"
    )

    /**
     * Each local starts as null, meaning the key has not been seen yet. A repeated key overwrites
     * the earlier value, so {"price":1.0,"price":2.5} ends with 2.5.
     */
    override fun fromJson(reader: JsonReader): Offer {
        var offerId: Int? = null
        var insuranceCompanyId: Int? = null
        var dateFrom: String? = null
        var dateTo: String? = null
        var price: Double? = null
        var draft: String? = null
        var paymentUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key must be consumed together with its whole value, including
                    // nested objects or arrays, or the reader would be left in the middle of the
                    // object. For example, {"extra":{"a":1}} is skipped entirely.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, as soon as it is read, rather than
                    // being treated as an absent key.
                    offerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerId",
                        "offerId", reader)
                }
                1 -> {
                    insuranceCompanyId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("insuranceCompanyId", "insuranceCompanyId",
                                reader)
                }
                2 -> {
                    dateFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateFrom",
                        "dateFrom", reader)
                }
                3 -> {
                    dateTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTo",
                        "dateTo", reader)
                }
                4 -> {
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
                }
                5 -> {
                    draft = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draft",
                        "draft", reader)
                }
                6 -> {
                    paymentUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("paymentUrl", "paymentUrl", reader)
                }
            }
        }
        reader.endObject()

        // Missing keys are detected only after the whole object has been read. For example, an
        // object without draft passes through the loop and then fails here with a missing-property
        // error.
        return Offer(
            offerId = offerId ?: throw Util.missingProperty("offerId", "offerId", reader),
            insuranceCompanyId = insuranceCompanyId ?:
                    throw Util.missingProperty("insuranceCompanyId", "insuranceCompanyId", reader),
            dateFrom = dateFrom ?: throw Util.missingProperty("dateFrom", "dateFrom", reader),
            dateTo = dateTo ?: throw Util.missingProperty("dateTo", "dateTo", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            draft = draft ?: throw Util.missingProperty("draft", "draft", reader),
            paymentUrl = paymentUrl ?: throw Util.missingProperty("paymentUrl", "paymentUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Offer?) {
        // A null Offer is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe is needed to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerId")
        intAdapter.toJson(writer, value.offerId)
        writer.name("insuranceCompanyId")
        intAdapter.toJson(writer, value.insuranceCompanyId)
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value.dateTo)
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.name("draft")
        stringAdapter.toJson(writer, value.draft)
        writer.name("paymentUrl")
        stringAdapter.toJson(writer, value.paymentUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Offer)"
}
