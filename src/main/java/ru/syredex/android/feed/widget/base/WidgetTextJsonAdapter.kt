/*
 * Moshi adapter that reads and writes a WidgetText as a JSON object with the keys text, color,
 * fontStyle, action and eventTextClicked. fromJson puts each recognised key into a local and skips
 * unknown keys. It builds the WidgetText only after the object closes, so key order in the input
 * does not matter, and a repeated key keeps its last value. text is the only required field; the
 * other four fall back to null. toJson writes the five keys in a fixed order and hands each value
 * to one of three child adapters taken from the Moshi instance at construction.
 */
package ru.syredex.android.feed.widget.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetText>() {
    /**
     * The position of each name in this list is its branch number in fromJson's when; reordering
     * the list without renumbering the branches would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of("text", "color", "fontStyle", "action",
        "eventTextClicked")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "text")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "color")
    private val nullableFontStyleAdapter: JsonAdapter<WidgetText.FontStyle?> =
        moshi.adapter(WidgetText.FontStyle::class.java, emptySet(), "fontStyle")

    override fun fromJson(reader: JsonReader): WidgetText {
        reader.beginObject()
        var text: String? = null
        var color: String? = null
        var fontStyle: WidgetText.FontStyle? = null
        var action: String? = null
        var eventClicked: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // A text key present with a null value fails here, while a text key that never
                    // appears fails later at missingProperty.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> color = nullableStringAdapter.fromJson(reader)
                2 -> fontStyle = nullableFontStyleAdapter.fromJson(reader)
                3 -> action = nullableStringAdapter.fromJson(reader)
                // The JSON key eventTextClicked fills the eventClicked property.
                4 -> eventClicked = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetText(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            color = color,
            fontStyle = fontStyle,
            action = action,
            eventClicked = eventClicked
        )
    }

    override fun toJson(writer: JsonWriter, value_: WidgetText?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("fontStyle")
        nullableFontStyleAdapter.toJson(writer, value_.fontStyle)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("eventTextClicked")
        nullableStringAdapter.toJson(writer, value_.eventClicked)
        writer.endObject()
    }

    /**
     * 32 is the exact length of GeneratedJsonAdapter(WidgetText): 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("WidgetText").append(')') }
}
