/*
 * Reads and writes a GridItemWidget as a JSON object with five named fields. title, image and
 * action are required non-null strings, while textColor and imageColor may be missing or null.
 * fromJson reads the names in any order into local variables, skips unknown names, and builds the
 * widget once the object ends. toJson always writes the five fields in the order of the option
 * table.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GridItemWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GridItemWidget>() {
    /**
     * selectName returns each name's index, from 0 for "title" to 4 for "action", and the branches
     * in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "textColor", "image", "imageColor", "action"
    )
    /**
     * One adapter serves title, image and action; the "title" argument only labels it for Moshi.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Shared by textColor and imageColor; it accepts a JSON null and keeps it as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "textColor")

    /**
     * Example: {"title":"T","image":"i","action":"a"} gives both colors as null; leaving out
     * action fails with missingProperty after the loop.
     */
    override fun fromJson(reader: JsonReader): GridItemWidget {
        var title: String? = null
        var textColor: String? = null
        var image: String? = null
        var imageColor: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required field is checked twice: here for an explicit JSON null, and again
                // at construction for a missing name.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> textColor = nullableStringAdapter.fromJson(reader)
                2 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                    "image", reader)
                3 -> imageColor = nullableStringAdapter.fromJson(reader)
                4 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                    "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown name's value, even a nested object or array, is skipped whole, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in the order title, image, action, so when several are missing the
        // error names title first.
        return GridItemWidget(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            textColor = textColor,
            image = image ?: throw Util.missingProperty("image", "image", reader),
            imageColor = imageColor,
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    /**
     * A null GridItemWidget throws NullPointerException rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GridItemWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("imageColor")
        nullableStringAdapter.toJson(writer, value.imageColor)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GridItemWidget)"
}
