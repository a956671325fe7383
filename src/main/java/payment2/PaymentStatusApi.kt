package payment2

import app.models.ChargeType
import ru.syredex.android.payment.entities.PaymentStatusResponse
import v8.q_2

interface PaymentStatusApi {
    /**
     * Queries a payment's status; retry is optional and may stay null.
     */
    fun paymentStatus(
        paymentId: Int,
        paymentType: ChargeType,
        retry: Int? = null
    ): q_2<PaymentStatusResponse>
}
