/*
 * Holds a tax lookup response; tax may be null, but profile is non-null and must be present when
 * parsing.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class TaxUinInfoResponse(
    @Json(name = "tax") val tax: Tax?,
    @Json(name = "profile") val profile: Profile
)
