/*
 * Wraps the click listener so a null argument bundle reaches it as Bundle.EMPTY, and registers
 * AutoPaymentItem rows to be drawn by AutoPaymentViewHolder.
 */
package app.autopayment

import android.os.Bundle
import ui.multitype.MultiTypeAdapter

class AutoPaymentAdapter(listener: (Any, Bundle) -> Unit) : MultiTypeAdapter({ item, args -> listener(item, args ?: Bundle.EMPTY) }) {

    init {
        typeRegistry.register(AutoPaymentItem::class to ::AutoPaymentViewHolder)
    }

    companion object
}
