/*
 * Reads and writes SearchNameResponse as a JSON object holding one required array, options. The
 * array is handled by a List<Option> adapter that Moshi builds from a parameterized type, and that
 * adapter uses Option's adapter for each element. Unknown keys are skipped, and a null or missing
 * options fails the read.
 */
package ru.syredex.android.policy.choose.name.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchNameResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchNameResponse>() {
    /**
     * This Options table takes the name options, which is why the parsed list lives in options_.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options")

    private val listOfOptionAdapter: JsonAdapter<List<Option>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Option::class.java), emptySet(), "options")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SearchNameResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchNameResponse {
        var options_: List<Option>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and passes; JSON null fails here, and a
                // missing key fails below.
                0 -> options_ = listOfOptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("options_", "options", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchNameResponse(
            options = options_ ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: SearchNameResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        listOfOptionAdapter.toJson(writer, response.options)
        writer.endObject()
    }
}
