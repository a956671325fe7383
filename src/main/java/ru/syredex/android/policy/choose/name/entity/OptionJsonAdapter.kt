/*
 * Reads and writes Option as a JSON object. The two strings go to a non-null String adapter and
 * the data object goes to a NameData adapter, both taken from the given Moshi. Every field is
 * required: an explicit JSON null fails at once through unexpectedNull, and a key never seen fails
 * after endObject through missingProperty. Unknown keys are skipped.
 */
package ru.syredex.android.policy.choose.name.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "unrestricted_value", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    private val nameDataAdapter: JsonAdapter<NameData> =
        moshi.adapter(NameData::class.java, emptySet(), "nameData")

    /**
     * 28 equals the length of GeneratedJsonAdapter(Option).
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Option").append(')')
    }

    override fun fromJson(reader: JsonReader): Option {
        // These stay null until their key is read, so a null after the loop can only mean the key
        // was absent.
        var value__: String? = null
        var unrestrictedValue: String? = null
        var nameData: NameData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"value":null} throws here, naming property value__ and key value,
                // while {} passes the loop and fails in the constructor call below.
                0 -> value__ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)

                1 -> unrestrictedValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unrestrictedValue", "unrestricted_value", reader)

                2 -> nameData = nameDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nameData", "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Option(
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            unrestrictedValue = unrestrictedValue
                ?: throw Util.missingProperty("unrestrictedValue", "unrestricted_value", reader),
            nameData = nameData ?: throw Util.missingProperty("nameData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, option: Option?) {
        if (option == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, option.value)
        writer.name("unrestricted_value")
        stringAdapter.toJson(writer, option.unrestrictedValue)
        writer.name("data")
        // nameData is nested as a whole JSON object under the key data.
        nameDataAdapter.toJson(writer, option.nameData)
        writer.endObject()
    }
}
