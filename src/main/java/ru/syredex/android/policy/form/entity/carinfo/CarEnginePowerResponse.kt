package ru.syredex.android.policy.form.entity.carinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of car-catalog/power for a model and year.
 */
@JsonClass(generateAdapter = true)
data class CarEnginePowerResponse(
    @Json(name = "items") val items: List<CarEnginePower>
)
