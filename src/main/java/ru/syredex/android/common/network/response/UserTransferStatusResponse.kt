/*
 * Models a transfer status reply made of a status code and an optional description. Status maps
 * each known code string to an enum constant, and any other string falls back to ERROR. The nested
 * adapter lets a JSON null or an unknown code become ERROR instead of failing.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import java.io.IOException

@JsonClass(generateAdapter = true)
data class UserTransferStatusResponse(
    @Json(name = "code") val status: Status,
    @Json(name = "desc") val description: String? = null,
) {
    enum class Status(val value: String) {
        ADDED("added"),
        PROCESSING("processing"),
        FINISHED("finished"),
        ERROR("error");

        companion object {
            fun isNotError(status: Status) =
                status == ADDED || status == PROCESSING || status == FINISHED

            /**
             * Matching is exact and case-sensitive. For example, "Finished" or null both yield
             * ERROR.
             */
            fun fromValue(value: String?) =
                values().find { it.value == value } ?: ERROR
        }
    }

    class UserTransferStatusAdapter {
        @FromJson
        @Throws(IOException::class)
        fun fromJson(reader: JsonReader): Status =
            if (reader.peek() == JsonReader.Token.NULL) {
                // The null token must be consumed before returning, or the reader stays positioned
                // on it.
                reader.nextNull<Unit>()
                Status.ERROR
            } else {
                Status.fromValue(reader.nextString())
            }
    }
}
