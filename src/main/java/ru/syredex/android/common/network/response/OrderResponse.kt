/*
 * Wraps the single required Order object carried under the order key of a JSON response.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Order

@JsonClass(generateAdapter = true)
data class OrderResponse(
    @Json(name = "order")
    val order: Order
)
