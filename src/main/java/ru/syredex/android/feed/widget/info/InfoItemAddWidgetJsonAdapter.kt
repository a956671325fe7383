/*
 * Reads and writes InfoItemAddWidget as a JSON object with six keys. title and action go through a
 * non-null string adapter and must be present and non-null. The other four go through a nullable
 * adapter and stay null when absent. fromJson accepts the keys in any order, collects every value
 * in local variables, and constructs the widget once the object ends.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoItemAddWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<InfoItemAddWidget>() {
    /**
     * selectName returns indices 0 to 5 in this order, and these must match the when branches in
     * fromJson. Reordering the names without changing the branches would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title",  "textColor", "subtitle",  "subtitleTextColor", "icon","action")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * This adapter is declared nullable so a read result can be stored directly in the optional
     * fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "textColor")

    override fun fromJson(reader: JsonReader): InfoItemAddWidget {
        var title: String? = null
        var textColor: String? = null
        var subtitle: String? = null
        var subtitleTextColor: String? = null
        var icon: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, it is read again and the last value wins, because each branch
                // simply overwrites its local variable.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                // An explicit null and an absent key both leave textColor null.
                1 -> textColor = nullableStringAdapter.fromJson(reader)
                2 -> subtitle = nullableStringAdapter.fromJson(reader)
                3 -> subtitleTextColor = nullableStringAdapter.fromJson(reader)
                4 -> icon = nullableStringAdapter.fromJson(reader)
                5 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action",
                    "action",
                    reader
                )

                -1 -> {
                    // Unknown keys are skipped name first, then value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read. For {"title":"T"}, the
        // error reports action as missing.
        return InfoItemAddWidget(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            textColor = textColor,
            subtitle = subtitle,
            subtitleTextColor = subtitleTextColor,
            icon = icon,
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    /**
     * toJson writes all six keys, including the optional ones. Whether a null optional appears as
     * null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: InfoItemAddWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("subtitleTextColor")
        nullableStringAdapter.toJson(writer, value.subtitleTextColor)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("InfoItemAddWidget")
            .append(')').toString()
    }
}
