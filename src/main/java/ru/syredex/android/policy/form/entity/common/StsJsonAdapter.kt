/*
 * Converts an Sts value to and from a JSON object with the keys "date" and "number", both handled
 * by one nullable String adapter from Moshi. fromJson walks the object once, matching keys against
 * a fixed option table. toJson always writes both keys, emitting null for an absent value.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sts>() {
    /**
     * The index of each name here is what selectName returns, so 0 selects date and 1 selects
     * number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "number")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): Sts {
        var date: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key outside options yields -1. A repeated key overwrites the earlier value, and
            // a missing key leaves its field null.
            when (reader.selectName(options)) {
                0 -> date = nullableStringAdapter.fromJson(reader)
                1 -> number = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sts(
            date = date,
            number = number
        )
    }

    override fun toJson(writer: JsonWriter, value_: Sts?) {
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
     * The capacity 25 matches the length of the result, GeneratedJsonAdapter(Sts): 21 + 3 + 1
     * characters.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sts").append(')')
    }
}
