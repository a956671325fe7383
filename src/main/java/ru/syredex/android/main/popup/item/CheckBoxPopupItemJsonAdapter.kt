/*
 * Converts CheckBoxPopupItem to and from a JSON object with the keys option, id and position.
 * Parsing collects each key into a nullable local and skips unknown keys. It then constructs the
 * item from option and assigns id and position afterwards, because they are not constructor
 * parameters. Writing emits all three keys every time.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckBoxPopupItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckBoxPopupItem>() {

    /**
     * The indices 0, 1 and 2 returned by selectName correspond to this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("option", "id", "position")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "option",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    override fun fromJson(reader: JsonReader): CheckBoxPopupItem {
        var option: String? = null
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any known key is rejected at once rather than treated as an
                // absent key.
                0 -> option = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("option", "option", reader)

                1 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                2 -> position = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If option never appeared the result is a missingProperty failure. For example, {"id":3}
        // throws, while {"option":"A"} yields an item whose id and position keep their base-class
        // values.
        return CheckBoxPopupItem(
            option = option ?: throw Util.missingProperty("option", "option", reader),
        ).apply {
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckBoxPopupItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("option")
        stringAdapter.toJson(writer, value_.option)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CheckBoxPopupItem").append(')')
    }
}
