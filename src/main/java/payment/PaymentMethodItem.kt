package payment

import androidx.annotation.DrawableRes
import ru.syredex.android.prepay.PrepayPresenter

/**
 * Методы оплаты
 */
class PaymentMethodItem(
    @DrawableRes val icon: Int,
    val title: String,
    val paymentMethod: PrepayPresenter.PaymentMethod,
    val recurringTransactionId: String?,
)
