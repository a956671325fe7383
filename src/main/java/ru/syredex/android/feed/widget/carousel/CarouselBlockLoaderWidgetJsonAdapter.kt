/*
 * Reads and writes CarouselBlockLoaderWidget as a JSON object with a single required string key,
 * url. fromJson skips any other key, rejects a JSON null inside the loop, and rejects an absent
 * url after the object ends. toJson writes url back out.
 */
package ru.syredex.android.feed.widget.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarouselBlockLoaderWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<CarouselBlockLoaderWidget>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): CarouselBlockLoaderWidget {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("url", "url", reader)
                    url = value
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Worked cases: {"url":"a","x":1} yields url "a". {} fails at this check. {"url":null} has
        // already failed inside the loop.
        if (url == null) throw Util.missingProperty("url", "url", reader)

        return CarouselBlockLoaderWidget(url)
    }

    override fun toJson(writer: JsonWriter, widget: CarouselBlockLoaderWidget?) {
        // A null widget throws; wrap the adapter with nullSafe() to write null.
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("url")
        stringAdapter.toJson(writer, widget.url)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CarouselBlockLoaderWidget)"
    }
}
