/*
 * Reads and writes a ButtonPopupItem as a JSON object. fromJson records in a bit mask which of the
 * six defaulted constructor parameters appeared. If all six appeared, it calls the constructor
 * directly; otherwise it calls Kotlin's synthetic default-argument constructor through reflection,
 * so absent fields take their declared defaults. id and position are not constructor parameters,
 * so they are applied to the built object afterward. toJson always writes all eight keys.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ButtonPopupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ButtonPopupItem>() {

    @Volatile
    private var constructorRef: Constructor<ButtonPopupItem>? = null

    /**
     * Indexes 0 to 5 match the constructor parameters and their mask bits, while 6 and 7 are
     * base-class properties that have no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundColor",
        "textColor",
        "text",
        "event",
        "style",
        "action",
        "id",
        "position"
    )

    /**
     * One String adapter handles all five string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "backgroundColor"
    )

    private val styleAdapter: JsonAdapter<ButtonPopupItem.Style> = moshi.adapter(
        ButtonPopupItem.Style::class.java,
        emptySet(),
        "style"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): ButtonPopupItem {
        // All bits start set, which means every parameter would use its default, and reading a
        // field clears its bit.
        var mask = -1

        var backgroundColor: String? = null
        var textColor: String? = null
        var text: String? = null
        var event: String? = null
        var style: ButtonPopupItem.Style? = null
        var action: String? = null
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "backgroundColor",
                            "backgroundColor",
                            reader
                        )
                    // Clears bit 0, so the backgroundColor that was read is used as given.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    textColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "textColor",
                            "textColor",
                            reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "event",
                        "event",
                        reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "style",
                        "style",
                        reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action",
                        "action",
                        reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }
                // id and position clear no bit because the constructor never receives them.
                6 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                7 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position",
                    "position",
                    reader
                )
            }
        }
        reader.endObject()
        // 0xffffffc0 is the mask with bits 0 to 5 all cleared, which means all six fields were
        // read and each local is non-null.
        val result: ButtonPopupItem = if (mask == 0xffffffc0.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be used directly
            ButtonPopupItem(
                backgroundColor = backgroundColor as String,
                textColor = textColor as String,
                text = text as String,
                event = event as String,
                style = style as ButtonPopupItem.Style,
                action = action as String
            )
        } else {
            // The parameter list mirrors the six constructor types, then adds the Int mask and the
            // marker type Kotlin appends for default arguments.
            val localConstructor = constructorRef
                    ?: ButtonPopupItem::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ButtonPopupItem.Style::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Unread fields are passed as null and replaced by their defaults because their bits
            // stay set. Example: if only text and style are present, bits 2 and 4 are cleared, so
            // backgroundColor, textColor, event and action become #FFFFFF, #000000, empty and
            // empty.
            localConstructor.newInstance(
                backgroundColor,
                textColor,
                text,
                event,
                style,
                action,
                mask,
                null
            )
        }
        // An absent id or position keeps the base-class default of 0.
        return result.apply {
            this@apply.id = id ?: this.id
            this@apply.position = position ?: this.position
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ButtonPopupItem?
    ) {
        // A null value is refused here; otherwise the six constructor fields are written first,
        // followed by id and position.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("textColor")
        stringAdapter.toJson(writer, value.textColor)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.name("style")
        styleAdapter.toJson(writer, value.style)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    /**
     * The capacity of 37 equals 21 characters of prefix, 15 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
            .append("ButtonPopupItem")
            .append(')')
    }

}
