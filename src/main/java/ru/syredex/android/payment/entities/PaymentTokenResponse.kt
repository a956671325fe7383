/*
 * Models the token reply: a "response" value holding the token string and a "status" object with a
 * code and message, each defaulted when absent. The Token qualifier on token sends that field
 * through TokenAdapter, which unwraps a nested object to its "token" string.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class PaymentTokenResponse(
        @Json(name = "response") @Token val token: String = "",
        @Json(name = "status") val status: Status = Status()
) {
    @JsonClass(generateAdapter = true)
    class Status(
            @Json(name = "code") val code: Int = -1,
            @Json(name = "message") val message: String = ""
    )

    class TokenAdapter {
        @FromJson
        @Token
        fun fromJson(reader: JsonReader): String {
            // Stays empty when the nested object has no "token" key; every other key is skipped.
            var value = ""
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "token" -> value = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return value
        }

        @ToJson
        fun toJson(@Token value: String) = value
    }

    @Retention(AnnotationRetention.RUNTIME)
    @JsonQualifier
    annotation class Token
}
