/*
 * Carries a required Int timeToShow and a required list of Offer objects decoded from one JSON
 * response.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Offer

@JsonClass(generateAdapter = true)
data class OffersResponse(
    @Json(name = "timeToShow")
    val timeToShow: Int,
    @Json(name = "offers")
    val offers: List<Offer>
)
