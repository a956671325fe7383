/*
 * Reads and writes CarouselBlockWidget as a JSON object whose only required key, items, holds an
 * array. Each element is decoded by whatever adapter the given Moshi instance resolves for
 * ModelConvertible. This adapter only ensures the array is present and not null, and ignores any
 * other keys.
 */
package ru.syredex.android.feed.widget.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import validation.ModelConvertible

class CarouselBlockWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<CarouselBlockWidget>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Built from a parameterized List<ModelConvertible> type, so Moshi's collection handling
     * applies the element adapter to each entry. An empty array is accepted and yields an empty
     * list.
     */
    private val listOfBaseWidgetAdapter: JsonAdapter<List<ModelConvertible>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelConvertible::class.java), emptySet(), "items"
    )

    override fun fromJson(reader: JsonReader): CarouselBlockWidget {
        var items: List<ModelConvertible>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = listOfBaseWidgetAdapter.fromJson(reader)
                    // A JSON null for items is refused here; an absent items key is caught after
                    // the object closes.
                    if (value == null) throw Util.unexpectedNull("items", "items", reader)
                    items = value
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (items == null) throw Util.missingProperty("items", "items", reader)

        return CarouselBlockWidget(items)
    }

    override fun toJson(writer: JsonWriter, widget: CarouselBlockWidget?) {
        // A null widget throws; wrap the adapter with nullSafe() to write null.
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("items")
        listOfBaseWidgetAdapter.toJson(writer, widget.items)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CarouselBlockWidget)"
    }
}
