/*
 * Adapter that lists banks for SBP payment with SbpBankViewHolder, and updates its list by diffing
 * the old and new items.
 */
package payment

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

/**
 * Адаптер для оплаты через СБП
 */
class SbpBankAdapter(listener: (Any, Bundle) -> Unit) : MultiTypeAdapter({ item, args -> listener(item, args ?: Bundle.EMPTY) }) {

    init {
        typeRegistry.register(SbpBankItem::class to ::SbpBankViewHolder)
    }

    fun updateItems(items: List<Any>) {
        // The diff must be computed from the current items before setItems replaces them; it is
        // then dispatched so the adapter gets change notifications instead of a full reload.
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))

        setItems(items)
        diff.dispatchUpdatesTo(this)
    }
}
