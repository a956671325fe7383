package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of car/brands.
 */
@JsonClass(generateAdapter = true)
data class BrandResponse(
    @Json(name = "brands") val brands: List<CarBrand>
)
