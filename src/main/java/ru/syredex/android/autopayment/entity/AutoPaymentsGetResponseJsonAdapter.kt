/*
 * Converts AutoPaymentsGetResponse to and from a JSON object that holds one configurations array.
 * The list adapter requested from Moshi for List<AutoPayment> handles the elements, so each array
 * item goes through whichever AutoPayment adapter Moshi resolves. This class handles the enclosing
 * object, skips unknown keys and rejects a missing or null configurations value.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class AutoPaymentsGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutoPaymentsGetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("configurations")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can choose an adapter for
     * AutoPayment items rather than untyped values.
     */
    private val listOfAutoPaymentAdapter: JsonAdapter<List<AutoPayment>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AutoPayment::class
            .java), emptySet(), "configurations")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AutoPaymentsGetResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPaymentsGetResponse {
        var configurations: List<AutoPayment>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> configurations = listOfAutoPaymentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("configurations", "configurations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list; only an absent key throws here.
        return AutoPaymentsGetResponse(
            configurations = configurations ?: throw Util.missingProperty("configurations", "configurations", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AutoPaymentsGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configurations")
        listOfAutoPaymentAdapter.toJson(writer, value.configurations)
        writer.endObject()
    }
}
