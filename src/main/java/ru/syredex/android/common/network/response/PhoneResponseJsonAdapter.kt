/*
 * Reads and writes PhoneResponse as a JSON object whose single key, "msisdn", holds the phone
 * property. fromJson matches each key against options by position and reads its value with a
 * String adapter taken from Moshi. It skips unknown keys. The property has no default, so fromJson
 * throws both on a null value and on an absent key. toJson always writes the one key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("msisdn")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "phone")

    override fun fromJson(reader: JsonReader): PhoneResponse {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "msisdn",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhoneResponse(
                phone = phone ?: throw Util.missingProperty("phone", "msisdn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 35 is the exact length of the result: 21 characters of prefix, 13 of type name
        // and one parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("PhoneResponse").append(')')
        return sb.toString()
    }
}
