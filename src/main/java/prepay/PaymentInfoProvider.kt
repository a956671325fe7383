package prepay

import app.models.ChargeType
import ru.syredex.android.prepay.entity.PaymentInfoResponse
import v8.q_2

interface PaymentInfoProvider {

    /**
     * Only ids and type are required. The other parameters default to false or null.
     */
    fun getPaymentInfo(
        ids: List<Long>,
        type: ChargeType,
        isZeroFee: Boolean = false,
        partialAmount: Long? = null,
        isDelayDialog: Boolean = false,
        infoResponse: PaymentInfoResponse? = null,
        needToReloadPaymentInfo: Boolean = false
    ): q_2<PaymentInfoResponse>
}
