/*
 * Converts RadioBlockPopupItem to and from a JSON object with the keys question, options, id and
 * position, using value adapters fetched from Moshi once at construction. fromJson collects the
 * keys in any order into nullable locals and skips unknown keys. After the object closes, it
 * builds the item and then copies over id and position only if they appeared. toJson writes all
 * four keys in that fixed order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RadioBlockPopupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RadioBlockPopupItem>() {
    /**
     * Key order fixes the indices that selectName returns below: 0 question, 1 options, 2 id, 3
     * position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "options", "id", "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "question")

    private val listOfRadioPopupItemAdapter: JsonAdapter<List<RadioPopupItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RadioPopupItem::class.java), emptySet(), "options")

    /**
     * Shared by id and position, since both are plain Int values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): RadioBlockPopupItem {
        reader.beginObject()

        var question: String? = null
        var optionsQuestion: List<RadioPopupItem>? = null
        var id: Int? = null
        var position: Int? = null

        while (reader.hasNext()) {
            // A key that appears twice is simply read again, so its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, while an absent key is
                // caught later by missingProperty.
                0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question", reader)
                1 -> optionsQuestion = listOfRadioPopupItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
            }
        }

        reader.endObject()

        val result = RadioBlockPopupItem(
            question = question ?: throw Util.missingProperty("question", "question", reader),
            options = optionsQuestion ?: throw Util.missingProperty("options_", "options", reader)
        )
        // When id or position is absent, the item keeps the value its constructor gave it, e.g.
        // {"question":"Q","options":[]} leaves both at their defaults.
        result.id = id ?: result.id
        result.position = position ?: result.position
        return result
    }

    /**
     * A null item throws, as the message says; wrapping the adapter with nullSafe() writes JSON
     * null without reaching this method.
     */
    override fun toJson(writer: JsonWriter, bottomSheet: RadioBlockPopupItem?) {
        if (bottomSheet == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, bottomSheet.question)
        writer.name("options")
        listOfRadioPopupItemAdapter.toJson(writer, bottomSheet.options)
        writer.name("id")
        intAdapter.toJson(writer, bottomSheet.id)
        writer.name("position")
        intAdapter.toJson(writer, bottomSheet.position)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("RadioBlockPopupItem").append(')').toString()
    }
}
