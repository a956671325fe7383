/*
 * Reads and writes PushBlockWidget as a JSON object with one field, items, a list of
 * ModelConvertible. Decoding each element is handed to whatever adapter the given Moshi returns
 * for List<ModelConvertible>, so the concrete item types depend on how that Moshi is configured.
 * Unknown names are skipped, and the widget is built only after the object closes.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import validation.ModelConvertible

class PushBlockWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushBlockWidget>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The adapter is looked up once at construction, so handling for ModelConvertible has to be
     * registered in that Moshi before this adapter is created.
     */
    private val listOfBaseWidgetAdapter: JsonAdapter<List<@JvmSuppressWildcards ModelConvertible>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelConvertible::class.java
            ),
            emptySet(), "items"
        )

    override fun fromJson(reader: JsonReader): PushBlockWidget {
        var items: List<ModelConvertible>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = listOfBaseWidgetAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "items", "items", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No items key throws missingProperty here; an explicit null for items has already thrown
        // unexpectedNull in the loop.
        return PushBlockWidget(
            items = items
                ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushBlockWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfBaseWidgetAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(${"PushBlockWidget"})"
}
