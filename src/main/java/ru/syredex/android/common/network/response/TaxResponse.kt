/*
 * Wraps the single Tax object found under the "tax" key of a response.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.syredex.android.common.entities.Tax

@JsonClass(generateAdapter = true)
data class TaxResponse(
  @Json(name = "tax") val tax: Tax
)
