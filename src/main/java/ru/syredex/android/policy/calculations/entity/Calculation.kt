/*
 * Holds one calculation read from JSON: two required integer ids, a date range kept as raw
 * strings, and a price that may be null.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Calculation(
    @Json(name = "calculationId") val calculationId: Int,
    @Json(name = "insuranceCompanyId") val insuranceCompanyId: Int,
    @Json(name = "dateFrom") val dateFrom: String,
    @Json(name = "dateTo") val dateTo: String,
    @Json(name = "price") val price: Double?,
)
