/*
 * Reads NullToLong-marked fields as a JSON number, or 0 when the token is null or any other
 * non-number, and writes the Long back as a number.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToLongAdapter {

    @FromJson
    @NullToLong
    fun fromJson(reader: JsonReader): Long {
        return if (reader.peek() == JsonReader.Token.NUMBER) {
            reader.nextLong()
        } else {
            reader.skipValue()
            0
        }
    }

    @ToJson
    fun toJson(@NullToLong value: Long): Long {
        return value
    }
}
