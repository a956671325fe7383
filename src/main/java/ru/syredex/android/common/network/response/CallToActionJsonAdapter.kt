/*
 * Reads and writes CallToAction JSON by hand through Moshi's streaming reader and writer. fromJson
 * gathers the five keys in any order into nullable locals and builds the object only after the
 * whole JSON object is read. toJson always writes all five keys in a fixed order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallToActionJsonAdapter(moshi: Moshi) : JsonAdapter<CallToAction>() {

    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson must keep this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "iconUrl",
        "title",
        "subtitle",
        "action"
    )
    /**
     * All five fields are plain strings, so one adapter serves them all.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "type"
    )

    override fun fromJson(reader: JsonReader): CallToAction {
        var type: String? = null
        var iconUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one. A JSON null value
            // throws at once instead of being stored.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                4 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                -1 -> {
                    // A key not in options gives -1, and its name and value are both skipped so
                    // that extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty, and the check runs only after
        // endObject, once every key has been seen.
        return CallToAction(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallToAction?) {
        if (value == null) {
            // Null is rejected here rather than written as JSON null, so a caller that needs null
            // output must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of the result: "GeneratedJsonAdapter(" has 21 characters,
        // "CallToAction" has 12 and ")" has 1.
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(")
            .append("CallToAction")
            .append(')')
            .toString()
    }
}
