/*
 * Maps Fias to and from a JSON object with the single string key fias_id, reading that value with
 * Moshi's String adapter.
 */
package ru.syredex.android.policy.choose.address.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FiasJsonAdapter(moshi: Moshi) : JsonAdapter<Fias>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fias_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "fiasId")

    override fun fromJson(reader: JsonReader): Fias {
        var fiasId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A fias_id of null throws unexpectedNull at once; unknown keys fall to -1 and are
                // skipped, e.g. an object with fias_id and one extra key yields a Fias from
                // fias_id alone.
                0 -> fiasId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fiasId", "fias_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If fias_id never appeared, missingProperty is thrown after the object closes.
        return Fias(fiasId = fiasId ?: throw Util.missingProperty("fiasId", "fias_id", reader))
    }

    override fun toJson(writer: JsonWriter, value: Fias?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fias_id")
        stringAdapter.toJson(writer, value.fiasId)
        writer.endObject()
    }

    /**
     * Capacity 26 is 21 for GeneratedJsonAdapter( plus 4 for Fias plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Fias").append(')')
    }
}
