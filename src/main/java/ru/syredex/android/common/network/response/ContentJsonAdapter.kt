/*
 * Converts Content to and from JSON, mapping the wire key "imageUrl" to the Kotlin property
 * iconUrl in both directions. fromJson collects the fields in any order and fails if a value is
 * null or missing. toJson writes the three keys in a fixed order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {

    /**
     * These are wire names, so the key here is "imageUrl", not the property name iconUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "subtitle",
        "imageUrl"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )

    /**
     * Locals stay null until their key is read, which lets the checks after endObject find any key
     * that is absent.
     */
    override fun fromJson(reader: JsonReader): Content {
        var title: String? = null
        var subtitle: String? = null
        var iconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                // Error messages name both the property (iconUrl) and the JSON key (imageUrl) so
                // that a failure can be traced on either side.
                2 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "imageUrl", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Content(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "imageUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        // Writing back under "imageUrl" keeps the output readable by fromJson, so a round trip
        // keeps the value.
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is 21 for "GeneratedJsonAdapter(", plus 7 for "Content", plus 1 for ")".
        return StringBuilder(29)
            .append("GeneratedJsonAdapter(")
            .append("Content")
            .append(')')
            .toString()
    }
}
