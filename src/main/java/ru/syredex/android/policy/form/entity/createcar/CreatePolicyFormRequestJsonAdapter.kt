/*
 * Converts CreatePolicyFormRequest to and from a JSON object with a single string key,
 * vehiclePlate. fromJson walks the object's names, keeps the plate and skips any other key. It
 * builds the request only after the object is closed. toJson writes the one key back. The string
 * adapter is taken from Moshi once, at construction, and reused for every call.
 */
package ru.syredex.android.policy.form.entity.createcar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreatePolicyFormRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePolicyFormRequest>() {
    /**
     * selectName returns index 0 when the next name is vehiclePlate and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vehiclePlate")

    override fun fromJson(reader: JsonReader): CreatePolicyFormRequest {
        var vehiclePlate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key only fails after the
                // loop, so the two cases give different errors.
                0 -> vehiclePlate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehiclePlate", "vehiclePlate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreatePolicyFormRequest(
            vehiclePlate = vehiclePlate
                ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate", reader)
        )
    }

    /**
     * Capacity 45 is the exact length of the text: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CreatePolicyFormRequest").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: CreatePolicyFormRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehiclePlate")
        stringAdapter.toJson(writer, value_.vehiclePlate)
        writer.endObject()
    }
}
