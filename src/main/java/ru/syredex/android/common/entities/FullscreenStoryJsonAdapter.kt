/*
 * Converts FullscreenStory to and from a JSON object with Moshi, one key per property. fromJson
 * reads the object's keys in any order, matches each against the options table by index and hands
 * the value to the adapter for that field's type. toJson writes the seven keys in a fixed order
 * through the same adapters. The three adapters are resolved once from the Moshi instance at
 * construction and shared between fields of the same type.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

class FullscreenStoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullscreenStory>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("storyName",
            "title",
            "text",
            "imageCenter",
            "button",
            "closeColor",
            "eventScreenShown")

    private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
            moshi.adapter(WidgetText::class.java, emptySet(), "storyName")

    /**
     * Shared by imageCenter, closeColor and eventScreenShown, since all three are nullable
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "imageCenter")

    private val nullableWidgetButtonAdapter: JsonAdapter<WidgetButton?> =
            moshi.adapter(WidgetButton::class.java, emptySet(), "button")

    override fun fromJson(reader: JsonReader): FullscreenStory {
        // Every property is nullable and starts as null, so a key absent from the JSON leaves its
        // field null rather than failing.
        var storyName: WidgetText? = null
        var title: WidgetText? = null
        var text: WidgetText? = null
        var imageCenter: String? = null
        var button: WidgetButton? = null
        var closeColor: String? = null
        var eventScreenShown: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated key is read again, and the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    storyName = nullableWidgetTextAdapter.fromJson(reader)
                }
                1 -> {
                    title = nullableWidgetTextAdapter.fromJson(reader)
                }
                2 -> {
                    text = nullableWidgetTextAdapter.fromJson(reader)
                }
                3 -> {
                    imageCenter = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    button = nullableWidgetButtonAdapter.fromJson(reader)
                }
                5 -> {
                    closeColor = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    eventScreenShown = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 for a name outside the options table; the name and its
                    // whole value are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FullscreenStory(
                storyName = storyName,
                title = title,
                text = text,
                imageCenter = imageCenter,
                button = button,
                closeColor = closeColor,
                eventScreenShown = eventScreenShown
        )
    }

    /**
     * A null story is rejected with NullPointerException instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FullscreenStory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storyName")
        nullableWidgetTextAdapter.toJson(writer, value_.storyName)
        writer.name("title")
        nullableWidgetTextAdapter.toJson(writer, value_.title)
        writer.name("text")
        nullableWidgetTextAdapter.toJson(writer, value_.text)
        writer.name("imageCenter")
        nullableStringAdapter.toJson(writer, value_.imageCenter)
        writer.name("button")
        nullableWidgetButtonAdapter.toJson(writer, value_.button)
        writer.name("closeColor")
        nullableStringAdapter.toJson(writer, value_.closeColor)
        writer.name("eventScreenShown")
        nullableStringAdapter.toJson(writer, value_.eventScreenShown)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type; the capacity passed to buildString is only a
     * size hint.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter").append('(').append("FullscreenStory").append(')')
        }
    }
}
