/*
 * Converts PolicyPaymentUrlResponse to and from JSON by hand. fromJson reads keys in a loop and
 * keeps only "paymentUrl", and toJson writes that one key back through the same string adapter.
 */
package ru.syredex.android.policy.form.entity.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyPaymentUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyPaymentUrlResponse>() {

    /**
     * selectName returns the index in this list, so the list must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "paymentUrl"
    )

    override fun fromJson(reader: JsonReader): PolicyPaymentUrlResponse {
        var paymentUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped whole, both name and value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null fails here, an absent key fails after the loop, and a
                    // repeated key keeps its last value.
                    paymentUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentUrl", "paymentUrl", reader)
                }
            }
        }
        reader.endObject()
        return PolicyPaymentUrlResponse(
            paymentUrl = paymentUrl ?: throw Util.missingProperty("paymentUrl", "paymentUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: PolicyPaymentUrlResponse?) {

        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("paymentUrl")
        stringAdapter.toJson(writer, response.paymentUrl)
        writer.endObject()
    }

    /**
     * Capacity 46 fits the result exactly: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("PolicyPaymentUrlResponse")
        append(')')
    }
}
