/*
 * Carries the email and message keys as non-null strings. Both are read through a
 * NullToEmptyString-qualified adapter and take their defaults when a key is absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class EmailResponse(
    @Json(name = "email")
    @NullToEmptyString
    val email: String = "",

    @Json(name = "message")
    @NullToEmptyString
    val message: String = ""
)
