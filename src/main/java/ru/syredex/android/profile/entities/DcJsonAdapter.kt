/*
 * Reads and writes Dc as a JSON object with the keys id, carId, cardNumber and issueDate, using
 * delegate adapters obtained from Moshi once per instance. fromJson streams the object and
 * collects each field into a nullable local. After the loop it checks that every field was present
 * before building Dc. toJson writes all four keys in a fixed order through the same delegates.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString

class DcJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dc>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId", "cardNumber", "issueDate")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")
    /**
     * This adapter is requested with the NullToEmptyString qualifier, so Moshi supplies the
     * adapter registered for that annotation on String. The same adapter handles issueDate on both
     * read and write.
     */
    private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(
        NullToEmptyString()
    ), "issueDate")

    override fun fromJson(reader: JsonReader): Dc {
        reader.beginObject()
        var l: Long? = null
        var l1: Long? = null
        var s1: String? = null
        var s2: String? = null
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options. Skipping both the name and the value
            // keeps the reader aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    l = longAdapter.fromJson(reader)
                    // A key that is present with a null result fails here, which is separate from
                    // the missing-key check after the loop.
                    if (l == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    l1 = longAdapter.fromJson(reader)
                    if (l1 == null) {
                        throw Util.unexpectedNull("transportId", "carId", reader)
                    }
                }
                2 -> {
                    s1 = stringAdapter.fromJson(reader)
                    if (s1 == null) {
                        throw Util.unexpectedNull("number", "cardNumber", reader)
                    }
                }
                3 -> {
                    s2 = stringAtNullToEmptyStringAdapter.fromJson(reader)
                    if (s2 == null) {
                        throw Util.unexpectedNull("issueDate", "issueDate", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject. A key that is absent leaves its local null, so
        // for example {"id":1} fails at the carId check.
        if (l == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (l1 == null) {
            throw Util.missingProperty("transportId", "carId", reader)
        }
        if (s1 == null) {
            throw Util.missingProperty("number", "cardNumber", reader)
        }
        if (s2 == null) {
            throw Util.missingProperty("issueDate", "issueDate", reader)
        }
        return Dc(
            id = l,
            transportId = l1,
            number = s1,
            issueDate = s2
        )
    }

    override fun toJson(writer: JsonWriter, dc: Dc?) {
        if (dc == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, dc.id)
        writer.name("carId")
        longAdapter.toJson(writer, dc.transportId)
        writer.name("cardNumber")
        stringAdapter.toJson(writer, dc.number)
        writer.name("issueDate")
        stringAtNullToEmptyStringAdapter.toJson(writer, dc.issueDate)
        writer.endObject()
    }

    override fun toString(): String {
        val result: StringBuilder = StringBuilder(24)
        result.append("GeneratedJsonAdapter(").append("Dc").append(')')
        return result.toString()
    }
}
