/*
 * Converts AddressResponse to and from a JSON object whose only recognised key is "options", and
 * passes the string list to a list adapter obtained from the supplied Moshi instance. Reading
 * accepts extra keys but requires "options" to be present and non-null. Writing rejects a null
 * response.
 */
package ru.syredex.android.profile.transport.sts.address.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "options")

    override fun toString(): String = "GeneratedJsonAdapter(AddressResponse)"

    override fun fromJson(reader: JsonReader): AddressResponse {
        var options: List<String>? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // selectName returns 0 for "options" and -1 for any other key. Unknown keys are
            // skipped together with their values, so {"options":["a"],"x":1} reads as options
            // ["a"]. If "options" is repeated, the last value is kept.
            when (reader.selectName(this.options)) {
                0 -> options = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "options" key throws only after the whole object has been consumed.
        return AddressResponse(
                options = options ?: throw Util.missingProperty("options_", "options",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        listOfStringAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
