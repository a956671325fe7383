/*
 * Reads NullToEmptyString-marked fields as their string value, or an empty string when the JSON
 * holds null, and writes them back unchanged.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToEmptyStringAdapter {

    @FromJson
    @NullToEmptyString
    fun fromJson(reader: JsonReader): String {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<String?>() ?: ""
        } else {
            reader.nextString() ?: ""
        }
    }

    @ToJson
    fun toJson(@NullToEmptyString value: String): String {
        return value
    }
}
