/*
 * Converts DateTime-marked date strings to epoch milliseconds and back, with a Long and a Long?
 * variant so either field type can carry the qualifier. Both readers share readMillis; the
 * non-null one turns any miss into 0.
 */
package ru.syredex.android.common.serializers

import app.util.ignoreThrowable
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class DateTimeAdapter {

    @FromJson
    @DateTime
    fun fromJson(reader: JsonReader): Long {
        return readMillis(reader) ?: 0
    }

    @FromJson
    @DateTime
    fun fromJsonNullable(reader: JsonReader): Long? {
        return readMillis(reader)
    }

    @ToJson
    fun toJson(@DateTime value: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("RU")).format(Date(value))
    }

    @ToJson
    fun toJsonNullable(@DateTime value: Long?): String {
        // A null value gives the text "null", since toString is called on the null result.
        return value?.let { toJson(it) }.toString()
    }

    private fun readMillis(reader: JsonReader): Long? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        return try {
            val stringValue = reader.nextString()
            // The length picks the pattern: 10 characters for date only, 19 for date and time;
            // empty text gives null, and any other length throws, which the catch turns into null.
            val dateFormat = when (stringValue.length) {
                0 -> null
                10 -> SimpleDateFormat("yyyy-MM-dd", Locale("RU"))
                19 -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("RU"))
                else -> throw IOException()
            }
            dateFormat?.parse(stringValue)?.time
        } catch (e: Exception) {
            ignoreThrowable(e)
            null
        }
    }

    companion object
}
