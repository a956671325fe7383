/*
 * Turns AnyString-marked JSON booleans, numbers and strings into their text, and writes the string
 * back unchanged.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class AnyStringAdapter {

    @FromJson
    @AnyString
    fun fromJson(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
            JsonReader.Token.NUMBER -> reader.nextString()
            JsonReader.Token.STRING -> reader.nextString()
            else -> {
                // Null, arrays and objects are consumed whole so the reader stays in step, and map
                // to an empty string.
                reader.skipValue()
                ""
            }
        }
    }

    @ToJson
    fun toJson(@AnyString value: String): String {
        return value
    }
}
