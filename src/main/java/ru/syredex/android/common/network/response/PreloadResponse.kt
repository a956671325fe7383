/*
 * Holds five values that each fall back to a default (false, an empty list or 0) when their JSON
 * key is missing.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreloadResponse(

    @Json(name = "talvevik")
    val talvevik: Boolean = false,

    @Json(name = "taxeslist")
    val taxeslist: Boolean = false,

    @Json(name = "updateGibddFines")
    val updateGibddFines: List<String> = emptyList(),

    @Json(name = "wait")
    val wait: Long = 0,

    @Json(name = "emptyData")
    val emptyData: Boolean = false,
)
