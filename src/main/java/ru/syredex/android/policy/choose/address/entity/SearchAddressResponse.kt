/*
 * Response body holding the address options found under the JSON key "options".
 */
package ru.syredex.android.policy.choose.address.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchAddressResponse(
        @Json(name = "options") val options: List<Option>
)
