/*
 * Reads and writes AutoPaymentRegistrationResponse as a JSON object whose only recognised key is
 * id. The Long conversion is delegated to an adapter from the given Moshi instance.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoPaymentRegistrationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPaymentRegistrationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): AutoPaymentRegistrationResponse {
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit null id fails at once, while a missing id fails after endObject
                    // through missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        return AutoPaymentRegistrationResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * Emits exactly one key, id, so a response read by fromJson and written back keeps the same
     * value.
     */
    override fun toJson(writer: JsonWriter, value: AutoPaymentRegistrationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AutoPaymentRegistrationResponse)"
    }
}
