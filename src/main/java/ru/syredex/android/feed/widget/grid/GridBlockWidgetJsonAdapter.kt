/*
 * Converts a GridBlockWidget to and from a JSON object with six named fields, handing each value
 * to a Moshi sub-adapter for strings or for a list of ModelConvertible. fromJson reads the names
 * in any order, keeps each value in a local nullable variable, and builds the widget only after
 * the object is closed. title and items must be present and non-null, while background1,
 * background2, subtitle and textColor may be missing or null. toJson writes the six fields back in
 * one fixed order.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import validation.ModelConvertible

class GridBlockWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GridBlockWidget>() {
    /**
     * Matching is by position: selectName gives 0 for "background1" up to 5 for "items", and the
     * branches in fromJson use these numbers, so reordering the names means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "background1", "background2", "title", "subtitle", "textColor", "items"
    )
    /**
     * One adapter serves all four optional text fields; the "background1" argument is only the
     * label Moshi puts in its messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "background1")
    /**
     * Although typed as non-null, its fromJson still returns null for a JSON null, which is why
     * the title branch checks the result.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Each element of items is read and written by whatever adapter this Moshi instance gives for
     * ModelConvertible.
     */
    private val listOfBaseWidgetAdapter: JsonAdapter<List<ModelConvertible>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelConvertible::class.java),
            emptySet(), "items")

    /**
     * Example: {"title":"A","items":[]} yields a widget with the four optional fields null;
     * {"items":[]} fails after the loop with missingProperty for title; {"title":null,"items":[]}
     * fails inside the loop with unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): GridBlockWidget {
        var background1: String? = null
        var background2: String? = null
        var title: String? = null
        var subtitle: String? = null
        var textColor: String? = null
        var items: List<ModelConvertible>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> textColor = nullableStringAdapter.fromJson(reader)
                5 -> items = listOfBaseWidgetAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next name, so
                    // hasNext and selectName stay in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks catch fields that never appeared, while explicit nulls were already
        // rejected inside the loop.
        return GridBlockWidget(
            background1 = background1,
            background2 = background2,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle,
            textColor = textColor,
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    /**
     * A null widget throws instead of being written as JSON null; callers that need nulls must use
     * a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: GridBlockWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background1")
        nullableStringAdapter.toJson(writer, value.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, value.background2)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("items")
        listOfBaseWidgetAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GridBlockWidget)"
}
