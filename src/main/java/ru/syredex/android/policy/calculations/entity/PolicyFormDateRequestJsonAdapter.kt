/*
 * Converts PolicyFormDateRequest to and from a JSON object with a single string field,
 * userStartDate. Reading matches each key against a prebuilt option list, skips unknown keys and
 * builds the object only after the closing brace. Writing emits the one field.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyFormDateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PolicyFormDateRequest>() {
    /**
     * Index 0 in this list is the case the when branch in fromJson maps to userStartDate;
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userStartDate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userStartDate")

    override fun fromJson(reader: JsonReader): PolicyFormDateRequest {
        var userStartDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A duplicate key overwrites the earlier value, so
                    // {"userStartDate":"a","userStartDate":"b"} yields "b"; an explicit JSON null
                    // throws at once.
                    userStartDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userStartDate",
                            "userStartDate", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Null here means the key never appeared, so an object such as {} ends in a
        // missing-property error rather than a default.
        return PolicyFormDateRequest(
                userStartDate = userStartDate ?: throw Util.missingProperty("userStartDate",
                        "userStartDate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PolicyFormDateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userStartDate")
        stringAdapter.toJson(writer, value_.userStartDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PolicyFormDateRequest)"
}
