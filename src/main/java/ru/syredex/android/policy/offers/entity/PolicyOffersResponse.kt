/*
 * Holds a completion flag plus lists of StatusDetail and Offer entries, each bound to the JSON key
 * of the same name.
 */
package ru.syredex.android.policy.offers.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyOffersResponse(
    @Json(name = "isCompleted")
    val isCompleted: Boolean,
    @Json(name = "statusDetails")
    val statusDetails: List<StatusDetail>,
    @Json(name = "offers")
    val offers: List<Offer>,
)
