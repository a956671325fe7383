/*
 * Pairs an insuranceCompanyId with a status string, both required when read from JSON.
 */
package ru.syredex.android.policy.offers.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusDetail(
    @Json(name = "insuranceCompanyId")
    val insuranceCompanyId: Int,
    @Json(name = "status")
    val status: String,
)
