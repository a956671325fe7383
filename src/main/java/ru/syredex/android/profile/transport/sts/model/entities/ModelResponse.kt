package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of car/models for one brand_id.
 */
@JsonClass(generateAdapter = true)
data class ModelResponse(
    @Json(name = "models") val models: List<CarModel>
)
