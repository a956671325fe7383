/*
 * Converts CalnoRaWidget.Plate to and from a JSON object with ten optional keys. Its content key
 * nests a PlateContent object. The constructor obtains three adapters from Moshi. fromJson matches
 * each incoming key against a fixed name list, decodes the value with the adapter for its type and
 * builds the Plate once the object closes. toJson writes the same ten keys back in list order.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.feed.widget.base.WidgetText

class CalnoRaWidget_PlateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalnoRaWidget.Plate>() {

    /**
     * The when in fromJson is numbered by position in this list, so "content" must stay at index
     * 8. Any reordering has to be mirrored there.
     */
    private val options = JsonReader.Options.of(
        "number",
        "region",
        "imageTopRight",
        "imageCenter",
        "backgroundColor",
        "selectedBackgroundColor",
        "selectedTextColor",
        "action",
        "content",
        "eventPlateClicked"
    )

    /**
     * number and region share this adapter, and six string fields share the next one. The label
     * passed to each lookup names only the first field that uses it.
     */
    private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
        moshi.adapter(WidgetText::class.java, emptySet(), "number")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageTopRight")
    /**
     * A whole nested PlateContent object is decoded here through the adapter Moshi returns for
     * that type.
     */
    private val nullablePlateContentAdapter: JsonAdapter<CalnoRaWidget.PlateContent?> =
        moshi.adapter(CalnoRaWidget.PlateContent::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): CalnoRaWidget.Plate {
        // The locals start null, so absent keys give null fields. With a repeated key, the later
        // value overwrites the earlier one. An empty object gives a Plate with all ten fields
        // null.
        var number: WidgetText? = null
        var region: WidgetText? = null
        var imageTopRight: String? = null
        var imageCenter: String? = null
        var backgroundColor: String? = null
        var selectedBackgroundColor: String? = null
        var selectedTextColor: String? = null
        var action: String? = null
        var content: CalnoRaWidget.PlateContent? = null
        var eventPlateClicked: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Matching by list index makes JSON key order irrelevant; {"action":"x","number":{}}
            // fills action and number the same as the reverse order.
            when (reader.selectName(options)) {
                0 -> number = nullableWidgetTextAdapter.fromJson(reader)
                1 -> region = nullableWidgetTextAdapter.fromJson(reader)
                2 -> imageTopRight = nullableStringAdapter.fromJson(reader)
                3 -> imageCenter = nullableStringAdapter.fromJson(reader)
                4 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                5 -> selectedBackgroundColor = nullableStringAdapter.fromJson(reader)
                6 -> selectedTextColor = nullableStringAdapter.fromJson(reader)
                7 -> action = nullableStringAdapter.fromJson(reader)
                8 -> content = nullablePlateContentAdapter.fromJson(reader)
                9 -> eventPlateClicked = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still unread after selectName returns -1. Skipping the
                    // name and then its value, however deeply nested, lines the reader up on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CalnoRaWidget.Plate(
            number = number,
            region = region,
            imageTopRight = imageTopRight,
            imageCenter = imageCenter,
            backgroundColor = backgroundColor,
            selectedBackgroundColor = selectedBackgroundColor,
            selectedTextColor = selectedTextColor,
            action = action,
            content = content,
            eventPlateClicked = eventPlateClicked
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalnoRaWidget.Plate?) {
        // Null is rejected because this method always writes an object. A nullSafe() wrapper
        // writes JSON null without calling it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written even when its field is null, and the null goes to the field's
        // adapter.
        writer.beginObject()
        writer.name("number")
        nullableWidgetTextAdapter.toJson(writer, value_.number)
        writer.name("region")
        nullableWidgetTextAdapter.toJson(writer, value_.region)
        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, value_.imageTopRight)
        writer.name("imageCenter")
        nullableStringAdapter.toJson(writer, value_.imageCenter)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("selectedBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.selectedBackgroundColor)
        writer.name("selectedTextColor")
        nullableStringAdapter.toJson(writer, value_.selectedTextColor)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("content")
        nullablePlateContentAdapter.toJson(writer, value_.content)
        writer.name("eventPlateClicked")
        nullableStringAdapter.toJson(writer, value_.eventPlateClicked)
        writer.endObject()
    }

    /**
     * 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for "CalnoRaWidget.Plate"
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CalnoRaWidget.Plate").append(')')
    }
}
