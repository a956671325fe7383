/*
 * Adapter for partial-payment rows; a null click bundle reaches the listener as Bundle.EMPTY.
 */
package payments.partial

import android.os.Bundle
import ui.multitype.MultiTypeAdapter

class PartialPaymentsAdapter(listener: (Any, Bundle) -> Unit) : MultiTypeAdapter({ item, bundle -> listener(item, bundle ?: Bundle.EMPTY) }) {
    init {
        typeRegistry.register(PartialPaymentsItemViewObject::class to ::PartialPaymentViewHolder)
    }
}
