/*
 * Converts SpacePopupItem to and from a JSON object with the keys height, id and position. All
 * three are integers, so one Int adapter from Moshi reads and writes every value. fromJson accepts
 * the keys in any order, skips unknown keys and requires height. It sets id and position on the
 * built item only when they are present, and toJson writes the three keys in a fixed order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpacePopupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpacePopupItem>() {
    /**
     * selectName indices: 0 height, 1 id, 2 position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "id", "position")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

    override fun fromJson(reader: JsonReader): SpacePopupItem {
        reader.beginObject()

        var height: Int? = null
        var id: Int? = null
        var position: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any of the three keys throws unexpectedNull rather than falling
                // back to a default.
                0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
            }
        }

        reader.endObject()

        // Height has no default, so {"id":1} throws missingProperty here.
        val result = SpacePopupItem(
            height = height ?: throw Util.missingProperty("height", "height", reader)
        )
        result.id = id ?: result.id
        result.position = position ?: result.position
        return result
    }

    /**
     * A null item throws, and wrapping the adapter with nullSafe() writes JSON null without
     * reaching this method.
     */
    override fun toJson(writer: JsonWriter, bottomSheet: SpacePopupItem?) {
        if (bottomSheet == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, bottomSheet.height)
        writer.name("id")
        intAdapter.toJson(writer, bottomSheet.id)
        writer.name("position")
        intAdapter.toJson(writer, bottomSheet.position)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("SpacePopupItem").append(')').toString()
    }
}
