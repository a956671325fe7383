/*
 * Reads and writes a GridItemLoaderWidget as a JSON object whose only known field is "url".
 * fromJson ignores every other name and needs url to be present and non-null. toJson writes the
 * same single field back.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GridItemLoaderWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GridItemLoaderWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): GridItemLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "url": null fails here at once with unexpectedNull, while a missing
                // url fails later, when the widget is built.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This consumes the value of an unknown name, so extra fields such as
                    // {"url":"u","x":1} are dropped without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GridItemLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GridItemLoaderWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GridItemLoaderWidget)"
}
