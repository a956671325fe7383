/*
 * Holds the single Dl sent under the JSON key driverLicense; the property is non-null and has no
 * default.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Dl

@JsonClass(generateAdapter = true)
data class DlResponse(
    @Json(name = "driverLicense")
    val dl: Dl
)
