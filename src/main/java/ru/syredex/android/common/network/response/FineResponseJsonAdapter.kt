/*
 * Reads and writes FineResponse as a JSON object whose only recognised key is "fine". That key's
 * value is passed to the Fine adapter obtained from Moshi. Any other key is skipped along with its
 * whole value. A null or absent "fine" makes fromJson throw instead of returning a response, and
 * toJson requires a non-null value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Fine

class FineResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fine")

    private val fineAdapter: JsonAdapter<Fine> = moshi.adapter(Fine::class.java, emptySet(), "fine")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FineResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FineResponse {
        var fine: Fine? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull; if the key repeats, the last fine read
                // wins.
                0 -> fine = fineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fine", "fine",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only after the object has been fully read, and it then throws
        // missingProperty.
        return FineResponse(
            fine = fine ?: throw Util.missingProperty("fine", "fine", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FineResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fine")
        fineAdapter.toJson(writer, value.fine)
        writer.endObject()
    }
}
