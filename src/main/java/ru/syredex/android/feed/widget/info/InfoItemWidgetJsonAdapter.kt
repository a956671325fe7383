/*
 * Reads and writes InfoItemWidget as JSON through Moshi, matching the thirteen names listed in
 * options. fromJson collects values into nullable locals while walking the object. It constructs
 * InfoItemWidget only after endObject, so a failure produces no partial object. Three adapters
 * obtained from Moshi at construction serve every call: one for optional strings, one for the
 * required title and action, and a boxed Long adapter for amount.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class InfoItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<InfoItemWidget>() {
    /**
     * Each name's position is the number its branch uses in fromJson; for example, "amount" is 6
     * and "action" is 12. Changing this list means renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background1",
            "background2", "image", "imageTopRight", "title", "subtitle", "amount", "textColor",
            "buttonText", "buttonTextColor", "buttonColor", "buttonAction", "action")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, kotlin.collections.emptySet(), "background1")

    /**
     * Shared by title and action; fromJson turns a null from this adapter into an error for either
     * property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "title")

    /**
     * javaObjectType requests the boxed Long adapter, so a JSON null for amount reads as null
     * instead of failing as a primitive long adapter would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "amount")

    /**
     * A repeated key overwrites the earlier value, so {"title":"A","title":"B",...} keeps "B".
     */
    override fun fromJson(reader: JsonReader): InfoItemWidget {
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                2 -> image = nullableStringAdapter.fromJson(reader)
                3 -> imageTopRight = nullableStringAdapter.fromJson(reader)
                // An explicit null, as in {"title":null}, fails here with unexpectedNull rather
                // than reaching the missing-property check.
                4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                5 -> subtitle = nullableStringAdapter.fromJson(reader)
                // A missing amount and an amount of JSON null both leave amount null.
                6 -> amount = nullableLongAdapter.fromJson(reader)
                7 -> textColor = nullableStringAdapter.fromJson(reader)
                8 -> buttonText = nullableStringAdapter.fromJson(reader)
                9 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                10 -> buttonColor = nullableStringAdapter.fromJson(reader)
                11 -> buttonAction = nullableStringAdapter.fromJson(reader)
                // Same rule as title: an explicit null for action is rejected while reading.
                12 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must precede
                    // skipValue, which then drops the entire value, nested content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so {} reports title as missing before
        // action. {"title":"T","action":"open"} returns title "T", action "open", and null for
        // every other property.
        return InfoItemWidget(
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

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: InfoItemWidget?) {
        // The root value must be non-null; nullable values go through the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same fixed order as options, whatever order they were read in.
        // Null optional values may be left out, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("background1")
        nullableStringAdapter.toJson(writer, value_.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, value_.background2)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, value_.imageTopRight)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("amount")
        nullableLongAdapter.toJson(writer, value_.amount)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, value_.buttonText)
        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, value_.buttonTextColor)
        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, value_.buttonColor)
        writer.name("buttonAction")
        nullableStringAdapter.toJson(writer, value_.buttonAction)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the handled type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(InfoItemWidget)"
    }
}
