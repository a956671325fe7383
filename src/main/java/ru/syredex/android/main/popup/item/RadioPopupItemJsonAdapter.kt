/*
 * Converts RadioPopupItem to and from a JSON object with the keys option, id and position.
 * fromJson reads the keys in any order, skips unknown ones and requires option. It applies id and
 * position on top of the constructed item only when they are present, while toJson always writes
 * all three keys.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RadioPopupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RadioPopupItem>() {
    /**
     * Indices from selectName follow this order: 0 option, 1 id, 2 position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("option", "id", "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "option")

    /**
     * One Int adapter serves both id and position.
     */
    private val intAdapter: JsonAdapter<Int> =  moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): RadioPopupItem {
        reader.beginObject()

        var option: String? = null
        var id: Int? = null
        var position: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> option = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option", "option", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
            }
        }

        reader.endObject()

        // A missing option key throws here, so {"id":3} fails even though id was read.
        val result = RadioPopupItem(
            option = option ?: throw Util.missingProperty("option", "option", reader)
        )
        // An absent id or position leaves the constructor's value, and a present one overwrites
        // it.
        result.id = id ?: result.id
        result.position = position ?: result.position
        return result
    }

    override fun toJson(writer: JsonWriter, bottomSheet: RadioPopupItem?) {
        if (bottomSheet == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("option")
        stringAdapter.toJson(writer, bottomSheet.option)
        writer.name("id")
        intAdapter.toJson(writer, bottomSheet.id)
        writer.name("position")
        intAdapter.toJson(writer, bottomSheet.position)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("RadioPopupItem").append(')').toString()
    }
}
