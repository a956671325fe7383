/*
 * Holds a fine lookup response; fine, order and profile are all nullable, so a JSON object lacking
 * any of them still parses.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class FineUinInfoResponse(
    @Json(name = "fine") val fine: Fine?,
    @Json(name = "order") val order: Order?,
    @Json(name = "profile") val profile: Profile?
)
