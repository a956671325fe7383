package ru.syredex.android.payment.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Сериализуемый объект ответа на запрос платежа через СБП.
 *
 * @param paymentId        идентфикатор платежа
 * @param transactionId    идентификатор трнзакции
 * @param paymentLink      ссылка на странциу с формой оплаты
 * @param paymentSystem    платежная система
 */
@JsonClass(generateAdapter = true)
data class PaymentSbpResponse(
                @Json(name = "paymentId"    ) val paymentId: Int = 0,
                @Json(name = "transactionId") val transactionId: String = "",
                @Json(name = "paymentLink"  ) val paymentLink: String = "",
                @Json(name = "paymentSystem") val paymentSystem: String = ""
)
