/*
 * Reads and writes PaymentStatusResponse.Params, a JSON object with a single required integer,
 * "retry". Because retry has no default, fromJson builds the object directly, with no bit mask and
 * no reflective constructor.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [PaymentStatusResponse.Params]
 */
class PaymentStatusResponse_ParamsJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentStatusResponse.Params>() {
    private val options: Options = Options.of("retry")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "retry")

    override fun fromJson(reader: JsonReader): PaymentStatusResponse.Params {
        // Null here means the key has not been seen yet, which is checked after the loop.
        var retry: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught only after the
                // object ends.
                0 -> retry = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("retry", "retry", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"other":1} skips "other", ends with retry still null, and throws a
        // missing-property error.
        return PaymentStatusResponse.Params(
                retry = retry ?: throw Util.missingProperty("retry", "retry", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: PaymentStatusResponse.Params?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("retry")
        intAdapter.toJson(writer, value_.retry)
        writer.endObject()
    }

    /**
     * The capacity of 50 equals the length of
     * "GeneratedJsonAdapter(PaymentStatusResponse.Params)": 21 + 28 + 1 characters.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PaymentStatusResponse.Params").append(')')
    }
}
