/*
 * Describes one titled value with an optional icon and a kind, MAIN or ADDITIONAL, that Moshi can
 * read and write and Android can pass in a Parcel. The nested Type.Adapter converts the kind's
 * wire string to the enum and back, falling back to MAIN.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TaxDetail(
    @Json(name = "title") val title: String,
    @Json(name = "value") val value: String,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "type") val type: Type = Type.MAIN,
) : Parcelable {

    @Parcelize
    enum class Type(val value: String) : Parcelable {
        MAIN("main"),
        ADDITIONAL("additional");

        companion object {
            /**
             * Any unmatched string falls back to MAIN. For example, "additional" gives ADDITIONAL,
             * while "extra" gives MAIN.
             */
            fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: MAIN
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Type {
                return if (reader.peek() == JsonReader.Token.STRING) {
                    fromValue(reader.nextString())
                } else {
                    // A null or non-string token is consumed so the reader moves past it, and then
                    // MAIN is returned.
                    reader.skipValue()
                    MAIN
                }
            }

            @ToJson
            fun toJson(type: Type) = type.value
        }
    }
}
