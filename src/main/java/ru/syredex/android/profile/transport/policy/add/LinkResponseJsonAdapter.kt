/*
 * Converts LinkResponse to and from a JSON object whose one known key is "url". fromJson walks
 * every key, keeps the value of the last "url" it meets and builds the result only after the
 * closing brace. toJson writes that single key back through the same String adapter.
 */
package ru.syredex.android.profile.transport.policy.add

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes LinkResponse under "url"; unknown keys are skipped together with their values.
 */
class LinkResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkResponse>() {
    /**
     * selectName returns 0 for "url" and -1 for every other key, which is how the loop below tells
     * them apart.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): LinkResponse {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("url", "url", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // This runs after endObject, so an empty object, or one holding only unknown keys, fails
        // here with a missing-property error.
        return LinkResponse(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length: 21 characters of prefix, 12 of the name and 1 bracket.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LinkResponse").append(')')
    }
}
