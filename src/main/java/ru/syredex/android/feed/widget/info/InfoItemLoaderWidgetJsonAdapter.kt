/*
 * Converts JSON objects to and from InfoItemLoaderWidget using Moshi's JsonReader and JsonWriter,
 * matching its thirteen properties by name. fromJson reads keys in any order into local variables
 * through two shared String adapters. It builds the object only after the whole JSON object has
 * been consumed. toJson writes the properties back in one fixed order. Only url is required; the
 * other twelve properties fall back to null.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class InfoItemLoaderWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<InfoItemLoaderWidget>() {
    /**
     * selectName returns a key's position in this list, so each position must match its branch in
     * fromJson; for example, "image" is position 3 and is stored in image. Reordering or inserting
     * a name without renumbering those branches sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "background1", "background2", "image", "imageTopRight", "title", "subtitle",
            "textColor", "buttonText", "buttonTextColor", "buttonColor", "buttonAction",
            "action")

    /**
     * Moshi's String adapter returns null for a JSON null, so url's non-null type is enforced in
     * fromJson rather than by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "url")

    /**
     * Serves the twelve optional properties; a JSON null is stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, kotlin.collections.emptySet(), "background1")

    /**
     * A repeated key overwrites the earlier value, so {"url":"a","url":"b"} yields url "b".
     */
    override fun fromJson(reader: JsonReader): InfoItemLoaderWidget {
        reader.beginObject()
        var url: String? = null
        var background1: String? = null
        var background2: String? = null
        var image: String? = null
        var imageTopRight: String? = null
        var title: String? = null
        var subtitle: String? = null
        var textColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonAction: String? = null
        var action: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A url that is present but null, as in {"url":null}, fails here with
                // unexpectedNull, before the missing-property check below is reached.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                1 -> background1 = nullableStringAdapter.fromJson(reader)
                2 -> background2 = nullableStringAdapter.fromJson(reader)
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> imageTopRight = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> subtitle = nullableStringAdapter.fromJson(reader)
                7 -> textColor = nullableStringAdapter.fromJson(reader)
                8 -> buttonText = nullableStringAdapter.fromJson(reader)
                9 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                10 -> buttonColor = nullableStringAdapter.fromJson(reader)
                11 -> buttonAction = nullableStringAdapter.fromJson(reader)
                12 -> action = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must run first;
                    // skipValue then discards the whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"u","extra":1} skips extra and returns url "u" with every other property
        // null, while {} throws missingProperty for url.
        return InfoItemLoaderWidget(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                background1 = background1,
                background2 = background2,
                image = image,
                imageTopRight = imageTopRight,
                title = title,
                subtitle = subtitle,
                textColor = textColor,
                buttonText = buttonText,
                buttonTextColor = buttonTextColor,
                buttonColor = buttonColor,
                buttonAction = buttonAction,
                action = action
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: InfoItemLoaderWidget?) {
        // The root value must be non-null; callers that may hold null use the nullSafe() wrapper
        // named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whether its value is null or not, in the same order as options.
        // Whether a null property actually appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("background1")
        nullableStringAdapter.toJson(writer, value_.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, value_.background2)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, value_.imageTopRight)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, value_.buttonText)
        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, value_.buttonTextColor)
        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, value_.buttonColor)
        writer.name("buttonAction")
        nullableStringAdapter.toJson(writer, value_.buttonAction)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the handled type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(InfoItemLoaderWidget)"
    }
}
