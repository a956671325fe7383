/*
 * Moshi adapter for CardItemLoaderWidget, whose JSON form is an object with a single url string.
 * fromJson skips every other key, and a repeated url keeps the last value. It fails when url is
 * null and also when url never appears. toJson requires a non-null widget and writes only the url.
 */
package ru.syredex.android.feed.widget.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardItemLoaderWidgetJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CardItemLoaderWidget>() {
    private val options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    override fun fromJson(reader: JsonReader): CardItemLoaderWidget {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // Rejecting an explicit null here keeps url non-null for the constructor
                    // below; a missing key is reported separately after the loop.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }
        reader.endObject()
        return CardItemLoaderWidget(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, widget: CardItemLoaderWidget?) {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, widget.url)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(CardItemLoaderWidget): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CardItemLoaderWidget").append(')') }
}
