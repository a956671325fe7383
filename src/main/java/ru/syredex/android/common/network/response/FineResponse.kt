/*
 * Wraps a single Fine, read from and written to the JSON key "fine".
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Fine

@JsonClass(generateAdapter = true)
data class FineResponse(
    @Json(name = "fine")
    val fine: Fine
)
