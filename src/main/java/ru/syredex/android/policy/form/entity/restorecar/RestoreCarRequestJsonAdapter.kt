/*
 * Converts a RestoreCarRequest to and from a JSON object holding one required vehiclePlate string.
 * fromJson skips every other key and throws if vehiclePlate is absent or holds JSON null. A
 * repeated key keeps its last value. toJson writes only that key and rejects a null request.
 */
package ru.syredex.android.policy.form.entity.restorecar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestoreCarRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RestoreCarRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("vehiclePlate")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "vehiclePlate"
        )

    override fun fromJson(reader: JsonReader): RestoreCarRequest {
        reader.beginObject()
        // Stays null until the key is read, which the missingProperty check after endObject relies
        // on.
        var vehiclePlate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name not in options: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    vehiclePlate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vehiclePlate", "vehiclePlate", reader)
            }
        }
        // The whole object is consumed before the required-field check, so an absent vehiclePlate
        // is reported only after the closing brace.
        reader.endObject()
        return RestoreCarRequest(
            vehiclePlate = vehiclePlate ?: throw Util.missingProperty(
                "vehiclePlate",
                "vehiclePlate",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestoreCarRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Example: RestoreCarRequest("A123") is written as {"vehiclePlate":"A123"}.
        writer.name("vehiclePlate")
        stringAdapter.toJson(writer, value_.vehiclePlate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"RestoreCarRequest"})"
}
