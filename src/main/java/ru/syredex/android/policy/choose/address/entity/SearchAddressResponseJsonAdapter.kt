/*
 * Reads and writes a SearchAddressResponse as a JSON object with one required "options" key. It
 * hands the list to an adapter Moshi resolves for List<Option>. Unknown keys are skipped when
 * reading, and a null or missing "options" throws.
 */
package ru.syredex.android.policy.choose.address.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class SearchAddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchAddressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options")

    /**
     * The element type is passed through Types.newParameterizedType because List::class alone
     * would lose Option to erasure at runtime.
     */
    private val listOfOptionAdapter: JsonAdapter<List<Option>> = moshi.adapter<List<Option>>(
            Types.newParameterizedType(List::class.java, Option::class.java), emptySet(), "options")

    override fun fromJson(reader: JsonReader): SearchAddressResponse {
        reader.beginObject()
        var options_: List<Option>? = null
        // A repeated "options" key replaces the list read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    options_ = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "options_", "options", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list; only an absent key makes this
        // throw.
        return SearchAddressResponse(
                options = options_ ?: throw Util.missingProperty("options_", "options", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SearchAddressResponse?) {
        // Null is refused here, so nullable values need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        listOfOptionAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchAddressResponse)"
    }
}
