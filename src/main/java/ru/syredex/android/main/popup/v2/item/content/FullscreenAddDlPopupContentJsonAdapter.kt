/*
 * Converts FullscreenAddDlPopupContent to and from JSON objects for Moshi. fromJson matches keys
 * through the options table and reads each value with a per-type adapter created once in the
 * constructor. It clears a mask bit for every optional property whose key appears. When all seven
 * optional keys appear it calls the constructor directly; otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached, so absent properties get their
 * null defaults. toJson writes all eight keys in declaration order.
 */
package ru.syredex.android.main.popup.v2.item.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

class FullscreenAddDlPopupContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullscreenAddDlPopupContent>() {

    /**
     * Filled on the first decode that misses an optional key; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<FullscreenAddDlPopupContent>? = null

    /**
     * Positions in this list are the indices selectName returns and the branch numbers fromJson
     * switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "subtitle",
        "close",
        "image",
        "background1",
        "background2",
        "number",
        "button",
    )

    private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
        moshi.adapter(WidgetText::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * Differs from nullableStringAdapter only in its non-null type, which lets number reject
     * explicit null values.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "number")

    private val nullableWidgetButtonAdapter: JsonAdapter<WidgetButton?> =
        moshi.adapter(WidgetButton::class.java, emptySet(), "button")

    override fun fromJson(reader: JsonReader): FullscreenAddDlPopupContent {
        var title: WidgetText? = null
        var subtitle: WidgetText? = null
        var close: WidgetText? = null
        var image: String? = null
        var background1: String? = null
        var background2: String? = null
        // Stays null only when the number key is absent, because an explicit null throws in its
        // branch below.
        var number: String? = null
        var button: WidgetButton? = null
        // Each cleared bit marks an optional constructor parameter that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Bit positions follow constructor parameter order: title is bit 0, background2 is
                // bit 5, number is bit 6 and button is bit 7.
                0 -> {
                    // An explicit null is stored and still clears the bit, giving the same value
                    // an absent key would.
                    title = nullableWidgetTextAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subtitle = nullableWidgetTextAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    close = nullableWidgetTextAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    background1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    background2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                // number has no default, so its bit 6 is never cleared; a JSON null stops decoding
                // here with an unexpected-null error.
                6 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                7 -> {
                    button = nullableWidgetButtonAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -192 is -1 with bits 0 to 5 and 7 cleared, leaving only bit 6 set; JSON with only
        // number, title and button gives mask -1 & ~1 & ~0x80 = -130, so the reflective path runs.
        if (mask == -192) {
            // All optional constructor parameters were present
            return FullscreenAddDlPopupContent(
                title = title,
                subtitle = subtitle,
                close = close,
                image = image,
                background1 = background1,
                background2 = background2,
                number = number ?: throw Util.missingProperty("number", "number", reader),
                button = button,
            )
        }
        // Missing parameters take their defaults through the synthetic constructor
        val localConstructor: Constructor<FullscreenAddDlPopupContent> = this.constructorRef
            ?: FullscreenAddDlPopupContent::class.java.getDeclaredConstructor(
                WidgetText::class.java,
                WidgetText::class.java,
                WidgetText::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                WidgetButton::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // number is checked again here because an absent key leaves it null, and missingProperty
        // names the key instead of letting null reach a non-null parameter; the mask and the
        // trailing null fill the extra parameters of the default-argument constructor.
        return localConstructor.newInstance(
            title,
            subtitle,
            close,
            image,
            background1,
            background2,
            number ?: throw Util.missingProperty("number", "number", reader),
            button,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FullscreenAddDlPopupContent?) {
        // Passing null is rejected; callers that want JSON null must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableWidgetTextAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableWidgetTextAdapter.toJson(writer, value.subtitle)
        writer.name("close")
        nullableWidgetTextAdapter.toJson(writer, value.close)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("background1")
        nullableStringAdapter.toJson(writer, value.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, value.background2)
        writer.name("number")
        // Uses the non-null adapter, matching the required property.
        stringAdapter.toJson(writer, value.number)
        writer.name("button")
        nullableWidgetButtonAdapter.toJson(writer, value.button)
        writer.endObject()
    }

    /**
     * 49 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("FullscreenAddDlPopupContent").append(')')
    }
}
