/*
 * Reads and writes InfoBlockLoaderWidget as a JSON object with one required string key, "url". The
 * string value itself is handled by the String adapter taken from the given Moshi instance.
 * fromJson keeps the value in a local variable and builds the widget only after the object closes,
 * and toJson writes the same single key back.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoBlockLoaderWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<InfoBlockLoaderWidget>() {
    /**
     * selectName returns 0 for "url" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): InfoBlockLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for url fails here instead of at construction.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so both the name and its
                    // value must be skipped to reach the next key. For example, {"url":"a","x":1}
                    // ignores x.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the url key never appears, the local stays null and is reported as a missing
        // property.
        return InfoBlockLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InfoBlockLoaderWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("InfoBlockLoaderWidget").append(')').toString()
    }
}
