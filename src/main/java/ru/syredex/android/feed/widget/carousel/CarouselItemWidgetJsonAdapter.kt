/*
 * Reads and writes CarouselItemWidget as a JSON object with twelve named fields. fromJson collects
 * each known field into a nullable local, skips unknown names and builds the widget at the end. It
 * fails if title or action is missing or null. toJson writes every field in a fixed order. Three
 * delegate adapters, taken from the Moshi instance when the adapter is built, handle each value.
 */
package ru.syredex.android.feed.widget.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarouselItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<CarouselItemWidget>() {
    /**
     * The index of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "background1", "background2", "title", "subtitle", "textColor", "buttonText",
        "buttonTextColor", "buttonColor", "backgroundImage", "isBackgroundMultiply", "buttonAction",
        "action"
    )

    /**
     * Shared by the nine nullable string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "background1")

    /**
     * Used for title and action; a JSON null still comes back as null, which is why both call
     * sites throw on it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be kept as null instead of
     * turning into a primitive false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBackgroundMultiply")

    override fun fromJson(reader: JsonReader): CarouselItemWidget {
        // Every local starts as null so that an absent key can be detected; only title and action
        // are checked after the loop.
        var background1: String? = null
        var background2: String? = null
        var title: String? = null
        var subtitle: String? = null
        var textColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var backgroundImage: String? = null
        var isBackgroundMultiply: Boolean? = null
        var buttonAction: String? = null
        var action: String? = null
        reader.beginObject()
        // If a key repeats, the later value replaces the earlier one.
        while (reader.hasNext()) {
            // selectName returns the position of the name in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                // A title that is present but null fails here with unexpectedNull. A title key
                // that never appears fails after the loop with missingProperty.
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )

                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> textColor = nullableStringAdapter.fromJson(reader)
                5 -> buttonText = nullableStringAdapter.fromJson(reader)
                6 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                7 -> buttonColor = nullableStringAdapter.fromJson(reader)
                8 -> backgroundImage = nullableStringAdapter.fromJson(reader)
                9 -> isBackgroundMultiply = nullableBooleanAdapter.fromJson(reader)
                10 -> buttonAction = nullableStringAdapter.fromJson(reader)
                11 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action", "action", reader
                )

                -1 -> {
                    // The name and the value of an unknown key are both consumed so the loop can
                    // go on; for example, an extra "id" field is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match the declared order of
        // CarouselItemWidget's properties.
        return CarouselItemWidget(
            background1, background2,
            title ?: throw Util.missingProperty("title", "title", reader),
            subtitle, textColor,
            buttonText, buttonTextColor, buttonColor, backgroundImage,
            isBackgroundMultiply, buttonAction,
            action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarouselItemWidget?) {
        // Only non-null values are accepted; wrapping the adapter with nullSafe lets a null be
        // written as JSON null.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Fields are written in declaration order, each name followed by its value.
        writer.run {
            beginObject()
            name("background1")
            nullableStringAdapter.toJson(writer, value_.background1)
            name("background2")
            nullableStringAdapter.toJson(writer, value_.background2)
            name("title")
            stringAdapter.toJson(writer, value_.title)
            name("subtitle")
            nullableStringAdapter.toJson(writer, value_.subtitle)
            name("textColor")
            nullableStringAdapter.toJson(writer, value_.textColor)
            name("buttonText")
            nullableStringAdapter.toJson(writer, value_.buttonText)
            name("buttonTextColor")
            nullableStringAdapter.toJson(writer, value_.buttonTextColor)
            name("buttonColor")
            nullableStringAdapter.toJson(writer, value_.buttonColor)
            name("backgroundImage")
            nullableStringAdapter.toJson(writer, value_.backgroundImage)
            name("isBackgroundMultiply")
            nullableBooleanAdapter.toJson(writer, value_.isBackgroundMultiply)
            name("buttonAction")
            nullableStringAdapter.toJson(writer, value_.buttonAction)
            name("action")
            stringAdapter.toJson(writer, value_.action)
            endObject()
        }
    }

    override fun toString(): String {
        // The capacity of 40 is exactly the length of "GeneratedJsonAdapter(CarouselItemWidget)".
        return StringBuilder(40).run {
            append("GeneratedJsonAdapter(")
            append("CarouselItemWidget")
            append(')')
            toString()
        }
    }
}
