/*
 * Wraps two ApiService calls for a fine's payment-order file, passing the charge type by its
 * value: one returns the file's status, the other fetches the file and completes without a value.
 */
package app.receipt

import app.models.ChargeType
import api.ApiService
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse
import io.reactivex.Completable
import io.reactivex.Single

class ReceiptFileRepository(private val api: ApiService) {

    fun loadFileStatus(
        fineId: Long,
        type: ChargeType
    ): Single<PaymentOrderFileStatusResponse> {
        return api.getPaymentOrderFileStatus(fineId, type.value)
    }

    fun downloadFile(
        fineId: Long,
        type: ChargeType
    ): Completable {
        return api.getPaymentOrderFile(fineId, type.value)
    }

}
