package app.receipt

import app.models.ChargeType
import api.ApiService
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse
import v8.b_2
import v8.q_2

/**
 * Both calls send the charge type as its value, together with the fine id.
 */
class ReceiptFileRepository(private val api: ApiService) {

    fun loadFileStatus(
        fineId: Long,
        type: ChargeType
    ): q_2<PaymentOrderFileStatusResponse> {
        return api.getPaymentOrderFileStatus(fineId, type.value)
    }

    fun downloadFile(
        fineId: Long,
        type: ChargeType
    ): b_2 {
        return api.getPaymentOrderFile(fineId, type.value)
    }

}
