/*
 * Groups fines, a fine count, orders and a version from one response; every field is nullable, so
 * any key may be null or missing.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

@JsonClass(generateAdapter = true)
data class TalveVikResponse(
    @Json(name = "fines")
    val fines: List<Fine>?,
    @Json(name = "fines_count")
    val finesCount: FineCountResponse?,
    @Json(name = "orders")
    val orders: List<Order>?,
    @Json(name = "version")
    val version: String?
)
