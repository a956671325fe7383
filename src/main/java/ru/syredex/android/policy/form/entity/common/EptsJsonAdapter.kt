/*
 * Reads and writes Epts as a two-key JSON object through one shared nullable String adapter,
 * skipping any unknown key on read and writing both keys on every write.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EptsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Epts>() {

    private val options: JsonReader.Options = JsonReader.Options.of("date", "number")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "date"
    )

    override fun fromJson(reader: JsonReader): Epts {
        var date: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order in options; a missing key leaves its field null, so
            // {"number":"A1"} gives date null and number "A1".
            when (reader.selectName(options)) {
                0 -> date = nullableStringAdapter.fromJson(reader)
                1 -> number = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Epts(date = date, number = number)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Epts?
    ) {
        // Null input throws; wrap with nullSafe to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }

    /**
     * Capacity 26 is the exact length of "GeneratedJsonAdapter(Epts)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Epts")
        append(')')
    }
}
