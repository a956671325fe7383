/*
 * Adapter that lists payment methods with PaymentMethodViewHolder and passes Bundle.EMPTY to the
 * listener whenever a binder reports null arguments.
 */
package payment

import android.os.Bundle
import ui.multitype.MultiTypeAdapter

/**
 * Адаптер для методов оплаты
 */
class PaymentMethodAdapter(listener: (Any, Bundle) -> Unit) : MultiTypeAdapter({ item, args -> listener(item, args ?: Bundle.EMPTY) }) {

    init {
        typeRegistry.register(PaymentMethodItem::class to ::PaymentMethodViewHolder)
    }

    companion object
}
