/*
 * Reads and writes GridBlockLoaderWidget as a JSON object whose only field is url. fromJson
 * requires url to be present and non-null and skips any other key. toJson writes just that one
 * field and refuses a null widget.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GridBlockLoaderWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<GridBlockLoaderWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): GridBlockLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A url that is present but null fails right away with unexpectedNull; a missing
                // url fails after the loop with missingProperty.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )

                -1 -> {
                    // Extra keys are skipped by name and value, so payloads that carry more fields
                    // still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GridBlockLoaderWidget(
            url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GridBlockLoaderWidget?) {
        // Only non-null values are accepted; wrap the adapter with nullSafe to allow null.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.run {
            beginObject()
            name("url")
            stringAdapter.toJson(writer, value_.url)
            endObject()
        }
    }

    override fun toString(): String {
        // The capacity of 43 is exactly the length of
        // "GeneratedJsonAdapter(GridBlockLoaderWidget)".
        return StringBuilder(43).let {
            it.append("GeneratedJsonAdapter(")
            it.append("GridBlockLoaderWidget")
            it.append(')')
            it.toString()
        }
    }
}
