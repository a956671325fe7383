/*
 * Wraps the list of Tax objects that the response carries under its "taxes" key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.syredex.android.common.entities.Tax

@JsonClass(generateAdapter = true)
data class TaxesListResponse(
  @Json(name = "taxes") val taxes: List<Tax>
)
