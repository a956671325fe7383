/*
 * Converts DocumentResponse to and from a JSON object with a single "url" key. Field names are
 * matched through a prebuilt options table, and string values go through Moshi's String adapter.
 * Reading fails when the url is null or absent. Writing refuses a null value.
 */
package ru.syredex.android.document

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DocumentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DocumentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "url"
    )

    override fun fromJson(reader: JsonReader): DocumentResponse {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "url", its index in options, and -1 for any other name.
            // Unknown fields are skipped with their values, and a repeated "url" overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here instead of being stored, so it is never
                // mistaken for a missing key.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "url" key was seen at all, missingProperty throws after the object has been fully
        // consumed.
        return DocumentResponse(
            url = url ?: throw Util.missingProperty(
                "url", "url", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: DocumentResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DocumentResponse")
        append(')')
    }
}
