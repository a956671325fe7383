/*
 * Converts CalnoRaWidget.PlateContent to and from a JSON object with eleven optional keys. The
 * constructor asks the Moshi instance for one adapter per distinct field type, and every read and
 * write reuses them. fromJson reads keys in any order, passes each value to its type's adapter and
 * builds the content from the collected locals. toJson writes all eleven keys in a fixed order.
 * The policyOffers key holds a nested list whose items go through Moshi's adapter for
 * CalnoRaWidget.PolicyOffer.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

class CalnoRaWidget_PlateContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalnoRaWidget.PlateContent>() {

    /**
     * The position of each name here is the contract with the when in fromJson: selectName returns
     * the index of the matched key, so "infoImage" gives 6. Reordering or inserting a name without
     * renumbering the branches sends values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "platesComment",
        "policyNumber",
        "policyNumberComment",
        "showPolicyInfoIcon",
        "infoTitle",
        "infoText",
        "infoImage",
        "policyOffers",
        "bigPolicyImage",
        "button",
        "eventPolicyInfoClicked"
    )

    /**
     * All five WidgetText fields share this one adapter. The field name passed to the lookup only
     * labels it in Moshi's diagnostics, so naming the first user is enough.
     */
    private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
        moshi.adapter(WidgetText::class.java, emptySet(), "platesComment")
    /**
     * javaObjectType requests java.lang.Boolean rather than primitive boolean, so the adapter's
     * type matches the nullable Boolean? field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showPolicyInfoIcon")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "infoImage")
    /**
     * Types.newParameterizedType builds List<PolicyOffer> at runtime because a Kotlin class
     * literal cannot carry the element type.
     */
    private val nullableListOfPolicyOfferAdapter: JsonAdapter<List<CalnoRaWidget.PolicyOffer>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CalnoRaWidget.PolicyOffer::class.java),
            emptySet(),
            "policyOffers"
        )
    private val nullableWidgetButtonAdapter: JsonAdapter<WidgetButton?> =
        moshi.adapter(WidgetButton::class.java, emptySet(), "button")

    override fun fromJson(reader: JsonReader): CalnoRaWidget.PlateContent {
        // Every local starts null, so a missing key leaves its field null. A key that appears
        // twice keeps the value read last, and {} yields an all-null PlateContent.
        var platesComment: WidgetText? = null
        var policyNumber: WidgetText? = null
        var policyNumberComment: WidgetText? = null
        var showPolicyInfoIcon: Boolean? = null
        var infoTitle: WidgetText? = null
        var infoText: WidgetText? = null
        var infoImage: String? = null
        var policyOffers: List<CalnoRaWidget.PolicyOffer>? = null
        var bigPolicyImage: String? = null
        var button: WidgetButton? = null
        var eventPolicyInfoClicked: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> platesComment = nullableWidgetTextAdapter.fromJson(reader)
                1 -> policyNumber = nullableWidgetTextAdapter.fromJson(reader)
                2 -> policyNumberComment = nullableWidgetTextAdapter.fromJson(reader)
                3 -> showPolicyInfoIcon = nullableBooleanAdapter.fromJson(reader)
                4 -> infoTitle = nullableWidgetTextAdapter.fromJson(reader)
                5 -> infoText = nullableWidgetTextAdapter.fromJson(reader)
                6 -> infoImage = nullableStringAdapter.fromJson(reader)
                7 -> policyOffers = nullableListOfPolicyOfferAdapter.fromJson(reader)
                8 -> bigPolicyImage = nullableStringAdapter.fromJson(reader)
                9 -> button = nullableWidgetButtonAdapter.fromJson(reader)
                10 -> eventPolicyInfoClicked = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name. Both the name and
                    // its whole value, nested objects included, must be skipped to keep the reader
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CalnoRaWidget.PlateContent(
            platesComment = platesComment,
            policyNumber = policyNumber,
            policyNumberComment = policyNumberComment,
            showPolicyInfoIcon = showPolicyInfoIcon,
            infoTitle = infoTitle,
            infoText = infoText,
            infoImage = infoImage,
            policyOffers = policyOffers,
            bigPolicyImage = bigPolicyImage,
            button = button,
            eventPolicyInfoClicked = eventPolicyInfoClicked
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalnoRaWidget.PlateContent?) {
        // A nullable PlateContent must be written through nullSafe(), which emits JSON null itself
        // and never passes null here.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("platesComment")
        nullableWidgetTextAdapter.toJson(writer, value_.platesComment)
        writer.name("policyNumber")
        nullableWidgetTextAdapter.toJson(writer, value_.policyNumber)
        writer.name("policyNumberComment")
        nullableWidgetTextAdapter.toJson(writer, value_.policyNumberComment)
        writer.name("showPolicyInfoIcon")
        nullableBooleanAdapter.toJson(writer, value_.showPolicyInfoIcon)
        writer.name("infoTitle")
        nullableWidgetTextAdapter.toJson(writer, value_.infoTitle)
        writer.name("infoText")
        nullableWidgetTextAdapter.toJson(writer, value_.infoText)
        writer.name("infoImage")
        nullableStringAdapter.toJson(writer, value_.infoImage)
        writer.name("policyOffers")
        nullableListOfPolicyOfferAdapter.toJson(writer, value_.policyOffers)
        writer.name("bigPolicyImage")
        nullableStringAdapter.toJson(writer, value_.bigPolicyImage)
        writer.name("button")
        nullableWidgetButtonAdapter.toJson(writer, value_.button)
        writer.name("eventPolicyInfoClicked")
        nullableStringAdapter.toJson(writer, value_.eventPolicyInfoClicked)
        writer.endObject()
    }

    /**
     * 56 only sizes the builder's initial buffer; the result is 48 characters long.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CalnoRaWidget.PlateContent").append(')')
    }
}
