package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Dl

/**
 * "driverLicense" holds an array here; it must be present and non-null, and an empty array is
 * accepted.
 */
@JsonClass(generateAdapter = true)
data class DlListResponse(
    @Json(name = "driverLicense")
    val dlList: List<Dl>
)
