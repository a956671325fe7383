/*
 * Reads and writes a ButtonBlockPopupItem as a JSON object with the keys items, id and position.
 * fromJson stores each known key in a local, skips unknown keys and requires items. It then builds
 * the item and assigns id and position afterward, because they are base-class properties rather
 * than constructor parameters. toJson always writes all three keys.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ButtonBlockPopupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ButtonBlockPopupItem>() {

    /**
     * The key order fixes the indexes that selectName returns: items is 0, id is 1 and position is
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "id",
        "position"
    )

    private val listOfButtonPopupItemAdapter: JsonAdapter<List<ButtonPopupItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ButtonPopupItem::class.java
        ),
        emptySet(),
        "items"
    )

    /**
     * This one Int adapter serves both id and position.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): ButtonBlockPopupItem {
        var items: List<ButtonPopupItem>? = null

        var id: Int? = null

        var position: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any known key throws at once, while an absent key is
            // handled after the loop.
            when (reader.selectName(options)) {
                0 -> items = listOfButtonPopupItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "items",
                        "items",
                        reader
                    )
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position",
                    "position",
                    reader
                )
                -1 -> {
                    // selectName returns -1 for an unknown name, and skipping both the name and
                    // its value moves the reader to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing items key throws, while a missing id or position keeps the base default; for
        // example {"items":[]} gives id 0 and position 0.
        return ButtonBlockPopupItem(
            items = items ?: throw Util.missingProperty(
                "items",
                "items",
                reader
            )
        ).apply {
            this@apply.id = id ?: this.id
            this@apply.position = position ?: this.position
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ButtonBlockPopupItem?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfButtonPopupItemAdapter.toJson(writer, value.items)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    /**
     * The capacity of 42 is the exact length: 21 characters of prefix, 20 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
            .append("ButtonBlockPopupItem")
            .append(')')
    }

}
