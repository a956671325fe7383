/*
 * Converts a Person to and from a JSON object with three string properties: name, surname and
 * patronymic. fromJson walks the object's keys and matches each one by index against the options
 * table. It reads each matched value with the shared string adapter and rejects explicit nulls,
 * then requires all three keys once the object closes. toJson writes the same three keys in a
 * fixed order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Person>() {
    /**
     * selectName returns indices 0, 1 and 2 in this order, so reordering the names here requires
     * matching changes to the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "surname", "patronymic")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Person").append(')')
    }

    override fun fromJson(reader: JsonReader): Person {
        var name: String? = null
        var surname: String? = null
        var patronymic: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1 and leaves the name unconsumed, so that branch skips
            // both the name and its value; e.g. {"name":"A","age":3} hits branch 0, then -1.
            when (reader.selectName(this.options)) {
                0 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        // A key that is present with a JSON null fails here, which is a different
                        // error from an absent key reported after the loop.
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    surname = this.stringAdapter.fromJson(reader)
                    if (surname == null) {
                        throw Util.unexpectedNull("surname", "surname", reader)
                    }
                }
                2 -> {
                    patronymic = this.stringAdapter.fromJson(reader)
                    if (patronymic == null) {
                        throw Util.unexpectedNull("patronymic", "patronymic", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only after endObject; if a key appears twice, the last value
        // read is kept.
        return Person(
            name ?: throw Util.missingProperty("name", "name", reader),
            surname ?: throw Util.missingProperty("surname", "surname", reader),
            patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Person?) {
        // A null Person is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("surname")
        this.stringAdapter.toJson(writer, value.surname)
        writer.name("patronymic")
        this.stringAdapter.toJson(writer, value.patronymic)
        writer.endObject()
    }
}
