/*
 * Reads AnyBoolean-marked values sent as a JSON boolean, number or string into a Boolean, and
 * writes them back as a plain boolean.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class AnyBooleanAdapter {

    @FromJson
    @AnyBoolean
    fun fromJson(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            JsonReader.Token.NUMBER -> reader.nextInt() == 1
            // Only the exact text "1" is true; "0", "true" or "" all give false.
            JsonReader.Token.STRING -> reader.nextString() == "1"
            else -> {
                reader.skipValue()
                false
            }
        }
    }

    @ToJson
    fun toJson(@AnyBoolean value: Boolean): Boolean {
        return value
    }
}
