/*
 * Converts CardItemWidget to and from a JSON object using a Moshi reader and writer. fromJson
 * matches each incoming key against a fixed table of 24 names and reads its string into a local.
 * It builds the widget only after the object closes and the three required values (title, amount
 * and action) are present. toJson writes the same 24 keys in the same order. It uses the non-null
 * string adapter for the required three and the nullable one for the rest.
 */
package ru.syredex.android.feed.widget.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<CardItemWidget>() {

    /**
     * A name's position in this table is the index selectName returns, and the numbered branches
     * in fromJson depend on it. Inserting a name shifts every later index, so the branch numbers
     * must be renumbered with it. For example, index 3 is title and index 15 is amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "background1", "background2", "iconImage", "title", "titleColor",
        "uinText", "uinTextColor", "uinBackgroundColor",
        "date", "dateColor", "photoImage",
        "subtitle", "subtitleColor",
        "discountDate", "feeText",
        "amount", "amountColor",
        "buttonText", "buttonTextColor", "buttonColor", "buttonAction", "buttonBackgroundColor",
        "event", "action"
    )

    /**
     * Both adapters are the same String lookup and differ only in Kotlin nullability, which
     * decides whether fromJson accepts or rejects a JSON null for a field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "background1")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): CardItemWidget {
        // Every value starts as null. For optional fields, an absent key and a key given as JSON
        // null end up the same. For the three required fields, null means the key has not been
        // seen yet.
        var background1: String? = null
        var background2: String? = null
        var iconImage: String? = null
        var title: String? = null
        var titleColor: String? = null
        var uinText: String? = null
        var uinTextColor: String? = null
        var uinBackgroundColor: String? = null
        var date: String? = null
        var dateColor: String? = null
        var photoImage: String? = null
        var subtitle: String? = null
        var subtitleColor: String? = null
        var discountDate: String? = null
        var feeText: String? = null
        var amount: String? = null
        var amountColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonAction: String? = null
        var buttonBackgroundColor: String? = null
        var event: String? = null
        var action: String? = null

        reader.beginObject()
        // Keys may arrive in any order. A key repeated in the same object is read again, and the
        // later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                2 -> iconImage = nullableStringAdapter.fromJson(reader)
                // title must not be JSON null. The adapter's result is typed nullable, so a null
                // becomes a data error naming the field and the reader's position instead of being
                // stored.
                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("title", "title", reader)
                    title = value
                }
                4 -> titleColor = nullableStringAdapter.fromJson(reader)
                5 -> uinText = nullableStringAdapter.fromJson(reader)
                6 -> uinTextColor = nullableStringAdapter.fromJson(reader)
                7 -> uinBackgroundColor = nullableStringAdapter.fromJson(reader)
                8 -> date = nullableStringAdapter.fromJson(reader)
                9 -> dateColor = nullableStringAdapter.fromJson(reader)
                10 -> photoImage = nullableStringAdapter.fromJson(reader)
                11 -> subtitle = nullableStringAdapter.fromJson(reader)
                12 -> subtitleColor = nullableStringAdapter.fromJson(reader)
                13 -> discountDate = nullableStringAdapter.fromJson(reader)
                14 -> feeText = nullableStringAdapter.fromJson(reader)
                // amount follows the same rule as title: a JSON null is refused while reading.
                15 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("amount", "amount", reader)
                    amount = value
                }
                16 -> amountColor = nullableStringAdapter.fromJson(reader)
                17 -> buttonText = nullableStringAdapter.fromJson(reader)
                18 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                19 -> buttonColor = nullableStringAdapter.fromJson(reader)
                20 -> buttonAction = nullableStringAdapter.fromJson(reader)
                21 -> buttonBackgroundColor = nullableStringAdapter.fromJson(reader)
                22 -> event = nullableStringAdapter.fromJson(reader)
                23 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) throw Util.unexpectedNull("action", "action", reader)
                    action = value
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so they catch required keys that never appeared, which
        // the in-loop checks cannot. For example, {"title":"A","amount":"5"} fails here on action.
        if (title == null) throw Util.missingProperty("title", "title", reader)
        if (amount == null) throw Util.missingProperty("amount", "amount", reader)
        if (action == null) throw Util.missingProperty("action", "action", reader)

        // Arguments are positional and follow the options order. Any change to CardItemWidget's
        // parameter order must be made here too, or values land in the wrong properties.
        return CardItemWidget(
            background1, background2, iconImage, title, titleColor,
            uinText, uinTextColor, uinBackgroundColor,
            date, dateColor, photoImage,
            subtitle, subtitleColor,
            discountDate, feeText, amount,
            amountColor, buttonText, buttonTextColor, buttonColor, buttonAction, buttonBackgroundColor,
            event, action
        )
    }

    override fun toJson(writer: JsonWriter, widget: CardItemWidget?) {
        // A null widget is refused outright. As the message says, callers that need to write null
        // should wrap this adapter with nullSafe().
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Optional values go through the nullable adapter even when null. Whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("background1")
        nullableStringAdapter.toJson(writer, widget.background1)

        writer.name("background2")
        nullableStringAdapter.toJson(writer, widget.background2)

        writer.name("iconImage")
        nullableStringAdapter.toJson(writer, widget.iconImage)

        writer.name("title")
        stringAdapter.toJson(writer, widget.title)

        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, widget.titleColor)

        writer.name("uinText")
        nullableStringAdapter.toJson(writer, widget.uinText)

        writer.name("uinTextColor")
        nullableStringAdapter.toJson(writer, widget.uinTextColor)

        writer.name("uinBackgroundColor")
        nullableStringAdapter.toJson(writer, widget.uinBackgroundColor)

        writer.name("date")
        nullableStringAdapter.toJson(writer, widget.date)

        writer.name("dateColor")
        nullableStringAdapter.toJson(writer, widget.dateColor)

        writer.name("photoImage")
        nullableStringAdapter.toJson(writer, widget.photoImage)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, widget.subtitle)

        writer.name("subtitleColor")
        nullableStringAdapter.toJson(writer, widget.subtitleColor)

        writer.name("discountDate")
        nullableStringAdapter.toJson(writer, widget.discountDate)

        writer.name("feeText")
        nullableStringAdapter.toJson(writer, widget.feeText)

        writer.name("amount")
        stringAdapter.toJson(writer, widget.amount)

        writer.name("amountColor")
        nullableStringAdapter.toJson(writer, widget.amountColor)

        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, widget.buttonText)

        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, widget.buttonTextColor)

        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, widget.buttonColor)

        writer.name("buttonAction")
        nullableStringAdapter.toJson(writer, widget.buttonAction)

        writer.name("buttonBackgroundColor")
        nullableStringAdapter.toJson(writer, widget.buttonBackgroundColor)

        writer.name("event")
        nullableStringAdapter.toJson(writer, widget.event)

        writer.name("action")
        stringAdapter.toJson(writer, widget.action)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type, which is what appears when the adapter is
     * printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CardItemWidget)"
    }
}
