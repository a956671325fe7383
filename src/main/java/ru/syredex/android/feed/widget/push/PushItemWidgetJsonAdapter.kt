/*
 * Converts PushItemWidget objects to and from JSON objects through Moshi. Reading matches each key
 * against a fixed list of names, sends the value to a shared string or Long adapter, and builds
 * the widget only after the whole object has been consumed. Writing emits all thirteen keys in one
 * fixed order, passing null fields to the same adapters. Title and action are the only required
 * fields; every other field may be absent or null.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR [PushItemWidget]
 */
class PushItemWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushItemWidget>() {
    /**
     * The position of each name here is the index that selectName returns, and it must match the
     * branches in fromJson. For example, "title" is index 2 and "action" is index 12, so
     * reordering this list without renumbering those branches would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "background1", "background2", "title", "subtitle", "amount", "crossedAmount",
        "crossedAmountColor", "textColor", "closeColor", "discount", "discountBackground",
        "discountColor", "action"
    )
    /**
     * One adapter is shared by every optional string field; Moshi uses the field name argument
     * when it reports errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "background1")
    /**
     * Used for the required title and action fields; it returns null for an explicit JSON null,
     * which the callers turn into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "title")
    /**
     * The boxed Long type lets a JSON null for amount or crossedAmount map to null instead of
     * failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, setOf(), "amount")

    override fun fromJson(reader: JsonReader): PushItemWidget {
        reader.beginObject()

        // Every local starts as null, so a key missing from the input leaves its field null. If a
        // key appears more than once, the last value wins.
        var background1: String? = null
        var background2: String? = null
        var title: String? = null
        var subtitle: String? = null
        var amount: Long? = null
        var crossedAmount: Long? = null
        var crossedAmountColor: String? = null
        var textColor: String? = null
        var closeColor: String? = null
        var discount: String? = null
        var discountBackground: String? = null
        var discountColor: String? = null
        var action: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                // An explicit "title": null fails here with unexpectedNull, which is a separate
                // error from the missingProperty raised later when the key is absent.
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> amount = nullableLongAdapter.fromJson(reader)
                5 -> crossedAmount = nullableLongAdapter.fromJson(reader)
                6 -> crossedAmountColor = nullableStringAdapter.fromJson(reader)
                7 -> textColor = nullableStringAdapter.fromJson(reader)
                8 -> closeColor = nullableStringAdapter.fromJson(reader)
                9 -> discount = nullableStringAdapter.fromJson(reader)
                10 -> discountBackground = nullableStringAdapter.fromJson(reader)
                11 -> discountColor = nullableStringAdapter.fromJson(reader)
                12 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action",
                    "action",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the unknown value keeps the reader lined up on the next key for
                    // hasNext.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required fields are checked, so a missing-field error
        // comes only after the whole object has been read.
        reader.endObject()
        // For example, {"title":"Hi","action":"open"} yields a widget with the other eleven fields
        // null, while dropping "action" throws missingProperty.
        return PushItemWidget(
            background1 = background1,
            background2 = background2,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle,
            amount = amount,
            crossedAmount = crossedAmount,
            crossedAmountColor = crossedAmountColor,
            textColor = textColor,
            closeColor = closeColor,
            discount = discount,
            discountBackground = discountBackground,
            discountColor = discountColor,
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushItemWidget?) {
        if (value_ == null) {
            // A null top-level value is rejected here; callers that need to write null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background1")
        nullableStringAdapter.toJson(writer, value_.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, value_.background2)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("amount")
        nullableLongAdapter.toJson(writer, value_.amount)
        writer.name("crossedAmount")
        nullableLongAdapter.toJson(writer, value_.crossedAmount)
        writer.name("crossedAmountColor")
        nullableStringAdapter.toJson(writer, value_.crossedAmountColor)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("closeColor")
        nullableStringAdapter.toJson(writer, value_.closeColor)
        writer.name("discount")
        nullableStringAdapter.toJson(writer, value_.discount)
        writer.name("discountBackground")
        nullableStringAdapter.toJson(writer, value_.discountBackground)
        writer.name("discountColor")
        nullableStringAdapter.toJson(writer, value_.discountColor)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * This label identifies the adapter in debug output and Moshi error messages.
     */
    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PushItemWidget").append(')')
        }
    }
}
