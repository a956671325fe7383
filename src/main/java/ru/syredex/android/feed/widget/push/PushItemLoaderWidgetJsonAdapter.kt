/*
 * Converts PushItemLoaderWidget to and from a JSON object holding one required string, url.
 * Reading consumes the whole object, keeping url and discarding every other name with its value;
 * writing emits only url.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushItemLoaderWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushItemLoaderWidget>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "url"
    )

    override fun fromJson(reader: JsonReader): PushItemLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is url, the only entry in options; -1 means an unlisted name, and a second
            // url key replaces the first.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "url",
                        "url", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject, so the reader sits past the closing brace when this
        // returns.
        return PushItemLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushItemLoaderWidget?) {
        // Null input is rejected here; callers that need null output wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"PushItemLoaderWidget"})"
}
