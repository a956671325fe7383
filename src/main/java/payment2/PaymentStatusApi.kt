/*
 * Declares the payment-status lookup that PaymentRepository implements, with retry optional and
 * null by default.
 */
package payment2

import app.models.ChargeType
import ru.syredex.android.payment.entities.PaymentStatusResponse
import io.reactivex.Single

interface PaymentStatusApi {
    fun paymentStatus(
        paymentId: Int,
        paymentType: ChargeType,
        retry: Int? = null
    ): Single<PaymentStatusResponse>
}
