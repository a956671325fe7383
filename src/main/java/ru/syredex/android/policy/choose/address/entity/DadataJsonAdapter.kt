/*
 * Reads and writes Dadata as a JSON object whose single key data holds a Fias, handing the nested
 * object to the Fias adapter obtained from the given Moshi.
 */
package ru.syredex.android.policy.choose.address.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DadataJsonAdapter(moshi: Moshi) : JsonAdapter<Dadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val fiasAdapter: JsonAdapter<Fias> = moshi.adapter<Fias>(Fias::class.java, emptySet(), "fias")

    override fun fromJson(reader: JsonReader): Dadata {
        var fias: Fias? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for data and -1 for any other key, whose name and value are
            // skipped, so extra keys are ignored.
            when (reader.selectName(options)) {
                0 -> fias = fiasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fias", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing data key throws missingProperty here after the object is closed, while an
        // explicit null was already rejected above by unexpectedNull.
        return Dadata(fias = fias ?: throw Util.missingProperty("fias", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: Dadata?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        fiasAdapter.toJson(writer, value.fias)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length: 21 for GeneratedJsonAdapter( plus 6 for Dadata plus 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Dadata").append(')')
    }
}
