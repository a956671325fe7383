/*
 * Converts TextPopupItem objects to and from JSON objects using Moshi. Decoding reads keys in any
 * order through the options table and hands each value to a per-type adapter built once in the
 * constructor. It records in a bit mask which constructor arguments appeared, then builds the item
 * either directly or through Kotlin's default-argument constructor. Last, it copies id and
 * position onto the item as properties. Encoding writes all seven keys in a fixed order, and the
 * cached reflective constructor is the only state kept between calls.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<TextPopupItem>() {
    /**
     * Looked up by reflection on the first decode that lacks a constructor argument, then reused;
     * volatile so a reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<TextPopupItem>? = null

    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                "text",
                "textColor",
                "font",
                "textSize",
                "gravity",
                "id",
                "position"
            )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "textColor")

    private val fontAdapter: JsonAdapter<TextPopupItem.TextFont> =
        moshi.adapter(TextPopupItem.TextFont::class.java, emptySet(), "font")

    /**
     * Shared by textSize, id and position; the field name passed here does not restrict which
     * properties use it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "textSize")

    private val gravityAdapter: JsonAdapter<TextPopupItem.TextGravity> =
        moshi.adapter(TextPopupItem.TextGravity::class.java, emptySet(), "gravity")

    override fun fromJson(reader: JsonReader): TextPopupItem {
        var text: String? = null
        var textColor: String? = null
        var font: TextPopupItem.TextFont? = null
        // Starts at 0 only so there is a primitive to pass; while the textSize bit is still set,
        // the default-argument constructor uses the declared default instead.
        var textSize = 0
        var gravity: TextPopupItem.TextGravity? = null
        var id: Int? = null
        var position: Int? = null
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text", "text", reader
                    )
                    // Bits 0 to 4 follow constructor parameter order: text, textColor, font,
                    // textSize, gravity.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit null is accepted here, unlike the other constructor fields, and
                    // still counts as present.
                    textColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    font = fontAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "font", "font", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    textSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textSize", "textSize", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    gravity = gravityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gravity", "gravity", reader
                    )
                    mask = mask and 0x10.inv()
                }
                // id and position are not constructor parameters, so they clear no mask bit and
                // are applied after construction.
                5 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                6 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position", "position", reader
                )
            }
        }
        reader.endObject()

        // -32 is -1 with bits 0 to 4 cleared, so the direct call runs only when all five keys
        // appeared; JSON holding just text and font leaves mask at -1 & ~1 & ~4 = -6 and takes the
        // default-argument path.
        val result: TextPopupItem = if (mask == -32) {
            // All constructor parameters were present
            TextPopupItem(
                text as String,
                textColor,
                font as TextPopupItem.TextFont,
                textSize,
                gravity as TextPopupItem.TextGravity
            )
        } else {
            // Missing parameters take their defaults through the synthetic constructor
            val localConstructor: Constructor<TextPopupItem> = this.constructorRef
                ?: TextPopupItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    TextPopupItem.TextFont::class.java,
                    Int::class.javaPrimitiveType,
                    TextPopupItem.TextGravity::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, so
            // the values passed for absent keys are ignored; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(text, textColor, font, textSize, gravity, mask, null)
        }

        // Inside apply the unqualified id and position name the local variables, which shadow the
        // item's properties; a missing key keeps the value the item was constructed with.
        return result.apply {
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value: TextPopupItem?) {
        // Null items are rejected instead of being written as JSON null; wrapping the adapter with
        // nullSafe handles them before this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("font")
        fontAdapter.toJson(writer, value.font)
        writer.name("textSize")
        intAdapter.toJson(writer, value.textSize)
        writer.name("gravity")
        gravityAdapter.toJson(writer, value.gravity)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TextPopupItem").append(')')
    }
}
