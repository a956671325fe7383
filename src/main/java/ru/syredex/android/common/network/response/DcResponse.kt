/*
 * Holds the diagnostic card sent under the JSON key diagnosticCard; the property is non-null and
 * has no default.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Dc

@JsonClass(generateAdapter = true)
data class DcResponse(
    @Json(name = "diagnosticCard")
    val dc: Dc
)
