package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of the car catalogue: the models list.
 */
@JsonClass(generateAdapter = true)
data class ModelResponse(
    @Json(name = "models")
    val models: List<CarModel>
)
