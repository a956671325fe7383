/*
 * Converts InfoHorizontalItemLoaderWidget values to and from JSON objects with fourteen known
 * properties. Only url is required; every other property may be absent or null. The options list
 * fixes the index each name maps to, and the when branches in fromJson depend on that same order,
 * so adding or reordering a name means changing both together. Reading collects each property into
 * a local variable and builds the object only after the closing brace is consumed. Writing passes
 * every name in the same fixed order. The three delegate adapters are fetched once from the
 * supplied Moshi and reused on every call.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoHorizontalItemLoaderWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoHorizontalItemLoaderWidget>() {

    /**
     * Names are matched by position: selectName returns 0 for url through 13 for action, or -1 for
     * any name not in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "url", "background1", "background2", "image", "imageTopRight",
            "title", "subtitle", "amount", "textColor", "buttonText",
            "buttonTextColor", "buttonColor", "buttonAction", "action"
        )
    /**
     * The non-null rule for url is enforced by the explicit checks in fromJson, not by this
     * delegate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "background1")
    /**
     * javaObjectType requests the boxed java.lang.Long adapter, so a JSON null can come back as
     * null instead of a primitive value.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

    /**
     * Fails only over url, either when it is explicitly null or when it never appears. Any other
     * property that is left out stays null. If a name repeats, the later value wins, because each
     * branch simply overwrites its variable.
     */
    override fun fromJson(reader: JsonReader): InfoHorizontalItemLoaderWidget {
        reader.beginObject()
        // Every local starts as null so that "never seen" can be detected after the loop; for url
        // this is what triggers missingProperty.
        var url: String? = null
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails right here through unexpectedNull. For example, {"url":
                // null} throws inside the loop, while {} gets through the loop and fails later at
                // the missingProperty check.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> background1 = nullableStringAdapter.fromJson(reader)
                2 -> background2 = nullableStringAdapter.fromJson(reader)
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> imageTopRight = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> subtitle = nullableStringAdapter.fromJson(reader)
                7 -> amount = nullableLongAdapter.fromJson(reader)
                8 -> textColor = nullableStringAdapter.fromJson(reader)
                9 -> buttonText = nullableStringAdapter.fromJson(reader)
                10 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                11 -> buttonColor = nullableStringAdapter.fromJson(reader)
                12 -> buttonAction = nullableStringAdapter.fromJson(reader)
                13 -> action = nullableStringAdapter.fromJson(reader)
            }
        }
        // endObject has to follow the loop so the reader sits past this object before the result
        // is built and returned to the caller.
        reader.endObject()
        return InfoHorizontalItemLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            background1 = background1,
            background2 = background2,
            image = image,
            imageTopRight = imageTopRight,
            title = title,
            subtitle = subtitle,
            amount = amount,
            textColor = textColor,
            buttonText = buttonText,
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor,
            buttonAction = buttonAction,
            action = action
        )
    }

    /**
     * Every name is handed to the writer in options order. Whether null values actually appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, widget: InfoHorizontalItemLoaderWidget?) {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("url")
        stringAdapter.toJson(writer, widget.url)

        writer.name("background1")
        nullableStringAdapter.toJson(writer, widget.background1)

        writer.name("background2")
        nullableStringAdapter.toJson(writer, widget.background2)

        writer.name("image")
        nullableStringAdapter.toJson(writer, widget.image)

        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, widget.imageTopRight)

        writer.name("title")
        nullableStringAdapter.toJson(writer, widget.title)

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
        nullableStringAdapter.toJson(writer, widget.action)

        writer.endObject()
    }

    /**
     * The capacity matches the label length: "GeneratedJsonAdapter(" is 21 characters, plus 30 for
     * the type name, plus 1 for ")", giving 52.
     */
    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("InfoHorizontalItemLoaderWidget").append(')')
        }
    }
}
