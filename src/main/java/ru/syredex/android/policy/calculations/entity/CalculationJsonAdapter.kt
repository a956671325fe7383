/*
 * Converts Calculation to and from JSON objects with Moshi. fromJson accepts fields in any order,
 * matches each name against a fixed option table, and hands the value to a typed adapter obtained
 * once from the Moshi instance at construction. Only after the object closes does it check that
 * every required field was seen. toJson writes the five fields in a fixed order. Required fields
 * fail both on an explicit JSON null and on absence, while unknown names are skipped.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalculationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Calculation>() {

    /**
     * The position of each name is the index used by the when branches in fromJson, 0 for
     * calculationId through 4 for price, so reordering this list without the branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "calculationId", "insuranceCompanyId", "dateFrom", "dateTo", "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "calculationId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "dateFrom")

    /**
     * The boxed Double type lets this adapter return null, which fromJson keeps for price instead
     * of throwing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    override fun fromJson(reader: JsonReader): Calculation {
        // Each local starts as null so the checks after the loop can tell a field that never
        // appeared from one that was read.
        var calculationId: Int? = null
        var insuranceCompanyId: Int? = null
        var dateFrom: String? = null
        var dateTo: String? = null
        var price: Double? = null

        reader.beginObject()
        // If a name appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null field throws here, before the rest of the
                // object is read.
                0 -> calculationId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calculationId", "calculationId", reader)
                1 -> insuranceCompanyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insuranceCompanyId", "insuranceCompanyId", reader)
                2 -> dateFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateFrom", "dateFrom", reader)
                3 -> dateTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTo", "dateTo", reader)
                4 -> price = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader would not be
                    // positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"calculationId":1,"dateFrom":"a","dateTo":"b"} gets through the loop but
        // throws here on the missing insuranceCompanyId; price alone may be absent, leaving it
        // null.
        return Calculation(
            calculationId = calculationId ?: throw Util.missingProperty("calculationId", "calculationId", reader),
            insuranceCompanyId = insuranceCompanyId ?: throw Util.missingProperty("insuranceCompanyId", "insuranceCompanyId", reader),
            dateFrom = dateFrom ?: throw Util.missingProperty("dateFrom", "dateFrom", reader),
            dateTo = dateTo ?: throw Util.missingProperty("dateTo", "dateTo", reader),
            price = price
        )
    }

    override fun toJson(writer: JsonWriter, value: Calculation?) {
        if (value == null) {
            // This adapter cannot write null itself; as the message says, callers that need that
            // wrap it with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calculationId")
        intAdapter.toJson(writer, value.calculationId)
        writer.name("insuranceCompanyId")
        intAdapter.toJson(writer, value.insuranceCompanyId)
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value.dateTo)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    /**
     * 33 is the exact length of GeneratedJsonAdapter(Calculation), so the builder never grows.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Calculation").append(')')
    }
}
