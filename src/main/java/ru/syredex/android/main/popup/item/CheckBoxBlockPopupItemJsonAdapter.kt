/*
 * Reads and writes a CheckBoxBlockPopupItem as a JSON object with the keys question, options, id
 * and position. fromJson walks the object once and stores each recognised key in a nullable local.
 * It then builds the item from the two required values and copies id and position onto it only if
 * they appeared. Nested option objects go through a list adapter taken from the same Moshi
 * instance, so their format depends on whichever adapter Moshi supplies for CheckBoxPopupItem.
 * toJson always emits all four keys in a fixed order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CheckBoxBlockPopupItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckBoxBlockPopupItem>() {

    /**
     * selectName returns the position of the key in this list, so this order must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "options", "id", "position")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "question",
    )
    private val listOfCheckBoxPopupItemAdapter: JsonAdapter<List<CheckBoxPopupItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CheckBoxPopupItem::class.java),
        emptySet(),
        "options",
    )
    /**
     * This one adapter is used for both id and position.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    override fun fromJson(reader: JsonReader): CheckBoxBlockPopupItem {
        var question: String? = null
        var options_: List<CheckBoxPopupItem>? = null
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> question = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("question", "question", reader)

                1 -> options_ = listOfCheckBoxPopupItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("options_", "options", reader)

                2 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                3 -> position = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing question or options fails here with missingProperty, whereas a key that is
        // present with a JSON null fails earlier with unexpectedNull.
        return CheckBoxBlockPopupItem(
            question = question ?: throw Util.missingProperty("question", "question", reader),
            options = options_ ?: throw Util.missingProperty("options_", "options", reader),
        ).apply {
            // When id or position is absent from the JSON, the value the base class already holds
            // is kept instead of being overwritten.
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckBoxBlockPopupItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("options")
        listOfCheckBoxPopupItemAdapter.toJson(writer, value_.options)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CheckBoxBlockPopupItem").append(')')
    }
}
