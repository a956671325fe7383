/*
 * Converts CalnoRaWidget.PolicyOffer, the item type of PlateContent's policyOffers list, to and
 * from a JSON object with six optional keys. fromJson gathers matched values into locals and skips
 * unknown keys. Then it builds the offer. toJson writes the six keys in the same order as the name
 * list.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

class CalnoRaWidget_PolicyOfferJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalnoRaWidget.PolicyOffer>() {

    /**
     * selectName returns positions in this list, so "imageTopRight" maps to branch 3 in fromJson.
     * Both must change together.
     */
    private val options = JsonReader.Options.of(
        "titleImage",
        "subtitle",
        "button",
        "imageTopRight",
        "backgroundColor",
        "action"
    )

    /**
     * titleImage, imageTopRight, backgroundColor and action all reuse this String adapter. The
     * label names only the first.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "titleImage")
    private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
        moshi.adapter(WidgetText::class.java, emptySet(), "subtitle")
    private val nullableWidgetButtonAdapter: JsonAdapter<WidgetButton?> =
        moshi.adapter(WidgetButton::class.java, emptySet(), "button")

    override fun fromJson(reader: JsonReader): CalnoRaWidget.PolicyOffer {
        // A key absent from the JSON leaves its local null. A duplicated key keeps its last value.
        var titleImage: String? = null
        var subtitle: WidgetText? = null
        var button: WidgetButton? = null
        var imageTopRight: String? = null
        var backgroundColor: String? = null
        var action: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> titleImage = nullableStringAdapter.fromJson(reader)
                1 -> subtitle = nullableWidgetTextAdapter.fromJson(reader)
                2 -> button = nullableWidgetButtonAdapter.fromJson(reader)
                3 -> imageTopRight = nullableStringAdapter.fromJson(reader)
                4 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                5 -> action = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so the name and its entire value
                    // are skipped before the loop checks for more keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CalnoRaWidget.PolicyOffer(
            titleImage = titleImage,
            subtitle = subtitle,
            button = button,
            imageTopRight = imageTopRight,
            backgroundColor = backgroundColor,
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalnoRaWidget.PolicyOffer?) {
        // A null offer must go through nullSafe(), which writes JSON null without calling this
        // method.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("titleImage")
        nullableStringAdapter.toJson(writer, value_.titleImage)
        writer.name("subtitle")
        nullableWidgetTextAdapter.toJson(writer, value_.subtitle)
        writer.name("button")
        nullableWidgetButtonAdapter.toJson(writer, value_.button)
        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, value_.imageTopRight)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * 55 sets only the builder's starting capacity; the produced string is 47 characters.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CalnoRaWidget.PolicyOffer").append(')')
    }
}
