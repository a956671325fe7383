/*
 * Reads and writes InfoBlockWidget as a JSON object whose required "items" key holds an array. The
 * array goes through a List<ModelConvertible> adapter looked up from Moshi. How each element is
 * recognised and built therefore depends on what that Moshi instance has registered for
 * ModelConvertible; this class parses only the enclosing object.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import validation.ModelConvertible

class InfoBlockWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<InfoBlockWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    /**
     * Types.newParameterizedType builds the List<ModelConvertible> type at runtime, because a
     * plain class literal would lose the element type.
     */
    private val listOfBaseWidgetAdapter: JsonAdapter<List<ModelConvertible>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ModelConvertible::class.java
        ), emptySet(), "items"
    )

    override fun fromJson(reader: JsonReader): InfoBlockWidget {
        var items: List<ModelConvertible>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for items is rejected here, while an empty array is accepted and
                // yields an empty list.
                0 -> items = listOfBaseWidgetAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items",
                    "items",
                    reader
                )

                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "items" key reaches this point with items still null and is reported
        // as a missing property.
        return InfoBlockWidget(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InfoBlockWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfBaseWidgetAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("InfoBlockWidget")
            .append(')').toString()
    }
}
