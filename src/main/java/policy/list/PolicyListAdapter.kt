/*
 * Open multi-type adapter for call-to-action items: registers holder factories for its item
 * classes and updates its list through a DiffUtil diff against the current items.
 */
package policy.list

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import paymentitems.CallToActionItemViewObject
import paymentitems.CallToActionLoadingItem
import paymentitems.CallToActionLoadingViewHolder
import paymentitems.CallToActionViewHolder
import ui.adapters.CallToActionPreSuccessHolder
import ui.multitype.MultiTypeAdapter

open class PolicyListAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {
    init {
        typeRegistry.register(CallToActionItemViewObject::class to ::CallToActionViewHolder)
        typeRegistry.register(CallToActionLoadingItem::class to ::CallToActionLoadingViewHolder)
        typeRegistry.register(CallToActionItemViewObject::class to ::CallToActionPreSuccessHolder)
    }

    fun updateItems(items: List<Any>) {
        // Diff old against new first; setItems then replaces the list, and dispatch notifies the
        // adapter of the changed positions.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
