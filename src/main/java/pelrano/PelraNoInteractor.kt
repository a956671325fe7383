/*
 * Sends a payment request for the selected fines or tax to ApiService.createPelraNo and returns
 * its response as a Single. buildPaymentParams flattens PaymentData into a form map built from the
 * payer's name, the joined item ids, the charge type and the amounts.
 */
package pelrano

import api.ApiService
import app.models.ChargeType
import app.util.applySingleSchedulers
import app.util.booleanToInt
import fines.payment.kit.PaymentData
import ru.syredex.android.payment.entities.PaymentSbpResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class PelraNoInteractor(
    private val api: ApiService
) : SingleParamUseCase<PaymentData, PaymentSbpResponse>() {
    /**
     * Builds the form fields sent to createPelraNo; every value except isPartialPayment and
     * usePseudonative is a String.
     */
    private fun buildPaymentParams(paymentData: PaymentData): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>().apply {
            this["last_name"] = paymentData.person.surname
            this["first_name"] = paymentData.person.name
            // An empty patronymic is sent as "-" rather than omitted.
            this["patronymic"] = paymentData.person.patronymic.ifEmpty { "-" }
            this["fineIds"] = paymentData.joinItemIds()
            this["type"] = if (paymentData.type == ChargeType.TAX) "tax" else "fine"
            this["totalAmount"] = paymentData.fullAmount.toString()
            // True for any nonzero taxPartialPayAmount; false only for 0L.
            this["isPartialPayment"] = paymentData.taxPartialPayAmount != 0L

            // The key is left out when usePseudonative is null. Otherwise its booleanToInt value
            // is sent as text.
            paymentData.usePseudonative
                ?.let { usePseudonative -> this["usePseudonative"] = usePseudonative.booleanToInt().toString() }
        }

        return params
    }

    override fun execute(params: PaymentData): Single<PaymentSbpResponse> {
        return api
            .createPelraNo(buildPaymentParams(params))
            .applySingleSchedulers()
    }
}
