/*
 * Models a document as a required kind and an optional number. Its enum of kinds maps to and from
 * lowercase JSON strings. The nested adapter reads a string token through fromValue and falls back
 * to UNKNOWN for unmatched text or any non-string token, and it writes each kind back as its value
 * string.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.io.IOException
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
data class Document(
    @Json(name = "type") val type: Type,
    @Json(name = "number") val number: String? = null
) {

    @Parcelize
    enum class Type(val value: String) : Parcelable {
        UNKNOWN("unknown"),
        ANY("any"),
        CAR("car"),
        DL("dl"),
        INN("inn"),
        PASSPORT("passport"),
        SNILS("snils");

        class Adapter {
            @FromJson
            @Throws(IOException::class)
            fun fromJson(reader: JsonReader): Type =
                if (reader.peek() == JsonReader.Token.STRING) {
                    fromValue(reader.nextString())
                } else {
                    // Consumes the whole non-string value, including a null or a nested object, so
                    // the reader is left at the next name.
                    reader.skipValue()
                    UNKNOWN
                }

            @ToJson
            fun toJson(docType: Type): String = docType.value
        }

        companion object {
            /**
             * Linear scan with exact matching, so for example "Car" yields UNKNOWN rather than
             * CAR, and no exception is thrown.
             */
            fun fromValue(value: String) = values().find { it.value == value } ?: UNKNOWN
        }
    }
}
