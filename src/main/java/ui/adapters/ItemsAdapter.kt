/*
 * Shows a mixed list through MultiTypeAdapter: the init block maps each item class to the
 * constructor of its holder, and updateItems swaps in a new list and animates only the
 * differences.
 */
package ui.adapters

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import app.diff.ItemDiffCallback

import paymentitems.ArrowToggleViewHolder
import paymentitems.PaymentSuccessItem
import paymentitems.PaymentSuccessViewHolder
import paymentitems.ToggleItem

import ui.items.LineDividerHolder
import ui.items.LineDividerViewObject
import ui.items.TitleSubtitleHolder
import ui.items.TitleSubtitleViewObject
import ui.items.UppercaseHeaderHolder
import ui.items.UppercaseHeaderVO as UppercaseHeaderViewObject
import ui.multitype.MultiTypeAdapter

class ItemsAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {
    init {
        // Each item type is bound to the holder that renders it
        typeRegistry.apply {
            register(ToggleItem::class to ::ArrowToggleViewHolder)
            register(TitleSubtitleViewObject::class to ::TitleSubtitleHolder)
            register(UppercaseHeaderViewObject::class to ::UppercaseHeaderHolder)
            register(PaymentSuccessItem::class to ::PaymentSuccessViewHolder)
            register(LineDividerViewObject::class to ::LineDividerHolder)
        }
    }

    fun updateItems(items: List<Any>) {
        // The diff must be computed from this.items before setItems replaces it; afterwards both
        // sides would be the new list and no change would be found.
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        // Dispatching after setItems makes the adapter notify only the inserted, removed, moved or
        // changed positions instead of rebinding the whole list.
        diff.dispatchUpdatesTo(this)
    }
}
