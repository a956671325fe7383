/*
 * Holds an error reply with a required numeric code, an optional description, an optional name and
 * optional per-field validation details, plus read-only aliases and two factories.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "errorCode") val errorCode: Int,
    @Json(name = "errorDesc") val errorMessage: String?,
    @Json(name = "errorName") val errorName: String? = null,
    @Json(name = "fields") val info: ValidationInfo? = null
) {
    val message get() = errorMessage
    val code get() = errorCode
    val title get() = errorName
    val validationInfo get() = info

    companion object {

        /**
         * Code 0 with no message; createDefault differs only in using code 1.
         */
        fun createEmpty(): Error {
            return Error(errorCode = 0, errorMessage = null)
        }

        fun createDefault(): Error {
            return Error(errorCode = 1, errorMessage = null)
        }
    }
}
