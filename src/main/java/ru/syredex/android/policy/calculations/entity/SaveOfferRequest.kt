/*
 * Request body carrying one insurance company id, serialized under the key insuranceCompanyId.
 */
package ru.syredex.android.policy.calculations.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveOfferRequest(

    @Json(name = "insuranceCompanyId")
    val insuranceCompanyId: Int
)
