/*
 * Converts NameData to and from a JSON object with Moshi's streaming JsonReader and JsonWriter.
 * Reading matches each key against a fixed table of five names and hands its value to one shared
 * nullable-string adapter. Writing emits the same five keys in the same order. Every field may be
 * absent or null, so fromJson never fails on a missing key and leaves that field null.
 */
package ru.syredex.android.policy.choose.name.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NameDataJsonAdapter(moshi: Moshi) : JsonAdapter<NameData>() {
    /**
     * selectName returns the index in this list, 0 for surname through 4 for qc, so the when
     * branches below depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("surname", "name", "patronymic", "gender", "qc")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "surname")

    /**
     * Capacity 30 equals the length of GeneratedJsonAdapter(NameData).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("NameData").append(')')
    }

    override fun fromJson(reader: JsonReader): NameData {
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var gender: String? = null
        var qc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> surname = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> patronymic = nullableStringAdapter.fromJson(reader)
                3 -> gender = nullableStringAdapter.fromJson(reader)
                4 -> qc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NameData(
            surname = surname,
            name = name,
            patronymic = patronymic,
            gender = gender,
            qc = qc
        )
    }

    override fun toJson(writer: JsonWriter, data: NameData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("surname")
        // A null field is written as JSON null only when the writer serializes nulls; otherwise
        // both key and value are dropped.
        nullableStringAdapter.toJson(writer, data.surname)
        writer.name("name")
        nullableStringAdapter.toJson(writer, data.name)
        writer.name("patronymic")
        nullableStringAdapter.toJson(writer, data.patronymic)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, data.gender)
        writer.name("qc")
        nullableStringAdapter.toJson(writer, data.qc)
        writer.endObject()
    }
}
