/*
 * Contract for loading payment info for a list of ids and a charge type. Every other argument has
 * a default, so callers may pass only ids and type.
 */
package prepay

import app.models.ChargeType
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import io.reactivex.Single

interface PaymentInfoProvider {

    fun getPaymentInfo(
        ids: List<Long>,
        type: ChargeType,
        isZeroFee: Boolean = false,
        partialAmount: Long? = null,
        isDelayDialog: Boolean = false,
        infoResponse: PaymentInfoResponse? = null,
        needToReloadPaymentInfo: Boolean = false
    ): Single<PaymentInfoResponse>
}
