package ru.syredex.android.autopayment.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ответ со списком автоматических платежей
 */
@JsonClass(generateAdapter = true)
data class AutoPaymentsGetResponse(

    /**
     * Массив данных автоматических платежей
     */
    @Json(name = "configurations")
    val configurations: List<AutoPayment>
)
