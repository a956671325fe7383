/*
 * Carries the required "contextOffers" array, where each element is parsed into a ContextOffer
 * entity.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.ContextOffer

@JsonClass(generateAdapter = true)
data class ContextOffersResponse(
    @Json(name = "contextOffers") val contextOffers: List<ContextOffer>
)
