/*
 * Converts a Policyholder to and from a JSON object with keys firstName and patronymic. fromJson
 * reads the keys in any order, dispatching on each name's index in the options table and skipping
 * names it does not know. It hands values to one shared nullable string adapter. A repeated key
 * keeps its last value. toJson writes firstName then patronymic and rejects a null Policyholder.
 */
package ru.syredex.android.policy.form.entity.policy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PolicyholderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Policyholder>() {
    /**
     * The index order here is what the 0 and 1 branches in fromJson rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("firstName", "patronymic")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "firstName"
        )

    override fun fromJson(reader: JsonReader): Policyholder {
        reader.beginObject()
        var firstName: String? = null
        var patronymic: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name not in options: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null or an absent key leaves the field null, with no error raised.
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> patronymic = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Policyholder(
            firstName = firstName,
            patronymic = patronymic
        )
    }

    override fun toJson(writer: JsonWriter, value_: Policyholder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("patronymic")
        nullableStringAdapter.toJson(writer, value_.patronymic)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Policyholder"})"
}
