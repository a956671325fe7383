package ru.syredex.android.payment.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import ru.syredex.android.common.entities.Error

/**
 * Сериализуемый объект ответа на запрос статуса платжа.
 *
 * @param paymentStatus  статус платежа
 * @param error          информация об ошибке
 * @param status         RAW статус платежа
 * @param wait           информация об ожидании (для повторения запроса)
 */
@JsonClass(generateAdapter = true)
data class PaymentStatusResponse(
                @Json(name = "paymentStatus") val paymentStatus: PaymentStatus?,
                @Json(name = "error")         val error: Error? = null,
                @Json(name = "status"   )     val status: String?,
                @Json(name = "wait")          val wait: Wait?
) {

    /**
     * Статус платежа.
     */
    enum class PaymentStatus {
        ERROR,
        SUCCESS,
        WAIT
    }

    /**
     * Адаптер для преобразования целочисленных значений в перечисляемые значения статуса платежа
     * [PaymentStatus]
     */
    class PaymentStatusAdapter {
        /**
         * The integer is mapped by sign: negative gives ERROR, zero gives SUCCESS and positive
         * gives WAIT. For example, -5 becomes ERROR and 3 becomes WAIT. A token that is not an
         * integer makes nextInt throw.
         */
        @FromJson fun fromJson(reader: JsonReader): PaymentStatus {
            val value = reader.nextInt()
            return if (value < 0) PaymentStatus.ERROR else if (value > 0) PaymentStatus.WAIT else PaymentStatus.SUCCESS
        }
    }

    /**
     * Сериализуемый объект информации об ожидании.
     *
     * @param timeout  таймаут до следующего запроса
     * @param params   дополнительные параметры
     */
    @JsonClass(generateAdapter = true)
    data class Wait(
            @Json(name = "timeout") val timeout: Int,
            @Json(name = "params")  val params: Params
    )

    /**
     * Сериализуемый объект дополнительных параметров.
     *
     * @param retry количество попыток
     */
    @JsonClass(generateAdapter = true)
    data class Params(
            @Json(name = "retry") val retry: Int
    )
}
