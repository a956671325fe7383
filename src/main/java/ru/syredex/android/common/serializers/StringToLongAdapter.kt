/*
 * Reads StringToLong-marked fields from a JSON string into a Long and writes them back as a
 * string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class StringToLongAdapter {

    @FromJson
    @StringToLong
    fun fromJson(reader: JsonReader): Long {
        return if (reader.peek() == JsonReader.Token.STRING) {
            val value = reader.nextString()
            // Text that is not a valid Long, such as "12a" or "", becomes 0.
            value.toLongOrNull() ?: 0
        } else {
            // A bare JSON number, null or any other token is skipped and also gives 0.
            reader.skipValue()
            0
        }
    }

    @ToJson
    fun toJson(@StringToLong value: Long): String {
        return value.toString()
    }
}
