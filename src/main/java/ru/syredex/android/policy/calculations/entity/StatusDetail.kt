/*
 * Pairs an insurance company id with its status string; both are required when read from JSON.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusDetail(

    @Json(name = "insuranceCompanyId")
    val insuranceCompanyId: Int,

    @Json(name = "status")
    val status: String
)
