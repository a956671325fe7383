/*
 * Reads and writes TaxPayInfo as a JSON object keyed state, stateText, date and amount, using one
 * Moshi adapter per field type. The data class declares no defaults, so fromJson collects the keys
 * in any order and calls the constructor directly, with no bit mask or reflection.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxPayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TaxPayInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("state", "stateText", "date", "amount")

    private val payStatusAdapter: JsonAdapter<TaxPayInfo.PayStatus> = moshi.adapter(TaxPayInfo.PayStatus::class.java, emptySet(), "payStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): TaxPayInfo {
        reader.beginObject()

        var payStatus: TaxPayInfo.PayStatus? = null
        var text: String? = null
        var date: String? = null
        var amount: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // state is the only required key. An explicit null throws here, and an absent key
                // throws after the loop as a missing property.
                0 -> payStatus = payStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("payStatus", "state", reader)
                // The three nullable fields stay null when absent or null in the JSON, so an
                // object such as {"state":"paid"} still decodes.
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> date = nullableStringAdapter.fromJson(reader)
                3 -> amount = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaxPayInfo(
                payStatus = payStatus ?: throw Util.missingProperty("payStatus", "state", reader),
                text = text,
                date = date,
                amount = amount
        )
    }

    /**
     * Writes all four names in a fixed order. For a null text, date or amount, whether the pair is
     * emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TaxPayInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("state")
        payStatusAdapter.toJson(writer, value_.payStatus)

        writer.name("stateText")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)

        writer.name("amount")
        nullableLongAdapter.toJson(writer, value_.amount)

        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the exact length of "GeneratedJsonAdapter(TaxPayInfo)".
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("TaxPayInfo").append(')')
        }
    }
}
