/*
 * Reads and writes InfoHorizontalItemWidget as a JSON object of thirteen properties. The title and
 * action properties are required; the rest may be absent or null. fromJson walks the object once,
 * dispatching each name by its index in options into a local variable. Only after endObject does
 * it build the widget, failing if a required property never appeared. toJson writes the same names
 * in the same order. The delegate adapters are looked up once in the constructor from the supplied
 * Moshi and shared by all calls, and the indices in options must stay in step with the when
 * branches.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoHorizontalItemWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoHorizontalItemWidget>() {

    /**
     * Unlike the loader adapter's list, this one has no url entry, so the indices shift: title is
     * 4 and action is 12.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of(
                "background1",
                "background2",
                "image",
                "imageTopRight",
                "title",
                "subtitle",
                "amount",
                "textColor",
                "buttonText",
                "buttonTextColor",
                "buttonColor",
                "buttonAction",
                "action"
            )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "background1")
    /**
     * This delegate serves both required properties, title and action. The third argument only
     * labels the property in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

    /**
     * Two properties can fail: title and action each throw unexpectedNull on an explicit null and
     * missingProperty when absent. For example, {"title":"A"} passes the loop, then title resolves
     * and the action check throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): InfoHorizontalItemWidget {
        reader.beginObject()
        var background1: String? = null
        var background2: String? = null
        var image: String? = null
        var imageTopRight: String? = null
        var title: String? = null
        var subtitle: String? = null
        var amount: Long? = null
        var textColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonAction: String? = null
        var action: String? = null
        // hasNext turns false at the closing brace, so each iteration consumes exactly one name
        // and its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value.
                -1 -> {
                    // Both skips are needed: skipName consumes the key, and skipValue consumes the
                    // whole value, including any nested object or array, so the loop resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                2 -> image = nullableStringAdapter.fromJson(reader)
                3 -> imageTopRight = nullableStringAdapter.fromJson(reader)
                // The null check runs on every occurrence, so a later valid title cannot undo an
                // earlier explicit null; the throw happens at once.
                4 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                5 -> subtitle = nullableStringAdapter.fromJson(reader)
                6 -> amount = nullableLongAdapter.fromJson(reader)
                7 -> textColor = nullableStringAdapter.fromJson(reader)
                8 -> buttonText = nullableStringAdapter.fromJson(reader)
                9 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                10 -> buttonColor = nullableStringAdapter.fromJson(reader)
                11 -> buttonAction = nullableStringAdapter.fromJson(reader)
                // Same rule as for title: {"action": null} throws here immediately, before any
                // other property after it is read.
                12 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)
            }
        }
        // endObject must come before the widget is built so the reader is left just past this
        // object for whatever parent structure is being read.
        reader.endObject()
        return InfoHorizontalItemWidget(
            background1 = background1,
            background2 = background2,
            image = image,
            imageTopRight = imageTopRight,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle,
            amount = amount,
            textColor = textColor,
            buttonText = buttonText,
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor,
            buttonAction = buttonAction,
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    /**
     * Rejects a null widget instead of writing a JSON null. Whether null optional values appear in
     * the output is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, widget: InfoHorizontalItemWidget?) {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("background1")
        nullableStringAdapter.toJson(writer, widget.background1)

        writer.name("background2")
        nullableStringAdapter.toJson(writer, widget.background2)

        writer.name("image")
        nullableStringAdapter.toJson(writer, widget.image)

        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, widget.imageTopRight)

        writer.name("title")
        // The title and action properties go through the same delegate used for reading them, so
        // both directions treat them identically.
        stringAdapter.toJson(writer, widget.title)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, widget.subtitle)

        writer.name("amount")
        nullableLongAdapter.toJson(writer, widget.amount)

        writer.name("textColor")
        nullableStringAdapter.toJson(writer, widget.textColor)

        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, widget.buttonText)

        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, widget.buttonTextColor)

        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, widget.buttonColor)

        writer.name("buttonAction")
        nullableStringAdapter.toJson(writer, widget.buttonAction)

        writer.name("action")
        stringAdapter.toJson(writer, widget.action)

        writer.endObject()
    }

    /**
     * The capacity matches the label length: 21 characters for "GeneratedJsonAdapter(", plus 24
     * for the type name, plus 1 for ")", giving 46.
     */
    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("InfoHorizontalItemWidget").append(')')
        }
    }
}
