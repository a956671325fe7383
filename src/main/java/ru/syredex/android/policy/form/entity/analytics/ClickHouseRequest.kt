/*
 * Moshi-serializable payload holding one analytics event's identifiers: event, experiment, cohort,
 * source and mod, all plain non-null strings written under JSON keys identical to the property
 * names.
 */
package ru.syredex.android.policy.form.entity.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Запрос на отправку событий в ClickHouse
 */
@JsonClass(
    generateAdapter = true,
)
/**
 * With the generated adapter, parsing fails if any of these five keys is missing or null.
 */
data class ClickHouseRequest(
    @Json(name = "eventId")
    val eventId: String,
    @Json(name = "experimentId")
    val experimentId: String,
    @Json(name = "cohortId")
    val cohortId: String,
    @Json(name = "source")
    val source: String,
    @Json(name = "mod")
    val mod: String,
)
