/*
 * Wraps the Feature list sent under the JSON key features; the list is non-null and has no
 * default.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Feature

@JsonClass(generateAdapter = true)
data class FeaturesResponse(
    @Json(name = "features")
    val features: List<Feature>
)
