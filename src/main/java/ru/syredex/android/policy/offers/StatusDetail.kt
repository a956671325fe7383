/*
 * Moshi model pairing an insurance company id with a status string, both required.
 */
package ru.syredex.android.policy.offers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusDetail(
    @Json(name = "insuranceCompanyId") val insuranceCompanyId: Int,
    @Json(name = "status") val status: String
)
