/*
 * Converts AutoPayment.Conditions to and from a JSON object whose only key, FINE_AMOUNT, carries
 * the amount property. Both directions pass the value itself to the FineAmount adapter that Moshi
 * supplies at construction, so this class handles only the enclosing object, the key mapping and
 * the null checks. Reading fails if the key is missing or its value is null. Writing fails on a
 * null Conditions unless the adapter is wrapped with nullSafe().
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class AutoPayment_ConditionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutoPayment.Conditions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("FINE_AMOUNT")

    private val fineAmountAdapter: JsonAdapter<AutoPayment.FineAmount> =
        moshi.adapter(AutoPayment.FineAmount::class.java, emptySet(), "amount")

    /**
     * The capacity 44 is the exact length of the result: a 21-character prefix, the 22-character
     * type name and one closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AutoPayment.Conditions").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPayment.Conditions {
        var amount: AutoPayment.FineAmount? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated FINE_AMOUNT key overwrites the earlier value, so the last one wins.
                0 -> amount = fineAmountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "FINE_AMOUNT", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AutoPayment.Conditions(
            amount = amount ?: throw Util.missingProperty("amount", "FINE_AMOUNT", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AutoPayment.Conditions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FINE_AMOUNT")
        fineAmountAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
