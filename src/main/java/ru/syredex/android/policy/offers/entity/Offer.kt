package ru.syredex.android.policy.offers.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param paymentUrl Ссылка на страницу оплаты.
 */
@JsonClass(generateAdapter = true)
data class Offer(
    @Json(name = "offerId")
    val offerId: Int,
    @Json(name = "insuranceCompanyId")
    val insuranceCompanyId: Int,
    @Json(name = "dateFrom")
    val dateFrom: String,
    @Json(name = "dateTo")
    val dateTo: String,
    @Json(name = "price")
    val price: Double,
    @Json(name = "draft")
    val draft: String,
    @Json(name = "paymentUrl")
    val paymentUrl: String,
)
