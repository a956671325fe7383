/*
 * Converts EditTextPopupItem to and from a JSON object with the keys question, hint, id and
 * position. fromJson reads each recognised key into a local and builds the item from the two
 * required strings. It then overwrites id and position only where the JSON supplied them. toJson
 * always writes all four keys.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditTextPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<EditTextPopupItem>() {
    /**
     * The order of these names fixes the indexes that selectName returns below: 0 question, 1
     * hint, 2 id, 3 position.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("question", "hint", "id", "position")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "question")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): EditTextPopupItem {
        var question: String? = null
        var hint: String? = null
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any of the four keys throws, and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> question = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("question", "question", reader)
                1 -> hint = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hint", "hint", reader)
                2 -> id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> position = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so the reader
                    // stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing question or hint throws only here, after the whole object has been read.
        return EditTextPopupItem(
                question = question ?: throw Util.missingProperty("question", "question", reader),
                hint = hint ?: throw Util.missingProperty("hint", "hint", reader)
        ).apply {
            // An absent id or position leaves the value the constructor already set, so
            // {"question":"a","hint":"b"} keeps the item's own id.
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value: EditTextPopupItem?) {
        // A null item is rejected, so callers that need to write null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.name("hint")
        stringAdapter.toJson(writer, value.hint)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EditTextPopupItem)"
}
