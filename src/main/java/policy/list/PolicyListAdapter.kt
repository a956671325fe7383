package policy.list

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import paymentitems.CallToActionItem
import paymentitems.CallToActionLoadingItem
import paymentitems.CallToActionLoadingViewHolder
import paymentitems.CallToActionViewHolder
import ui.adapters.CallToActionPreSuccessHolder
import ui.multitype.MultiTypeAdapter

open class PolicyListAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {
    init {
        typeRegistry.register(CallToActionItem::class to ::CallToActionViewHolder)
        typeRegistry.register(CallToActionLoadingItem::class to ::CallToActionLoadingViewHolder)
        typeRegistry.register(CallToActionItem::class to ::CallToActionPreSuccessHolder)
    }

    fun updateItems(items: List<*>) {
        // The diff must be computed against the current items before setItems replaces them;
        // dispatching afterwards lets the list animate from old positions to new ones.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(getItems(), items))
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
