/*
 * Recycler adapter for payment screens built on MultiTypeAdapter. The init block registers a view
 * holder factory per item class, and updateItems swaps the list while dispatching only the changes
 * DiffUtil finds between old and new items.
 */
package policy.list

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import paymentitems.ArrowToggleViewHolder
import paymentitems.MailItem
import paymentitems.MailItemViewHolder
import paymentitems.MenuItem
import paymentitems.MenuItemViewHolder
import paymentitems.PaymentSuccessItem
import paymentitems.PaymentSuccessViewHolder
import paymentitems.ToggleItem
import ui.items.LineDividerHolder
import ui.items.LineDividerViewObject
import ui.items.TitleSubtitleHolder
import ui.items.TitleSubtitleViewObject
import ui.items.UppercaseHeaderHolder
import ui.items.UppercaseHeaderVO
import ui.multitype.MultiTypeAdapter

class PaymentListAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    /**
     * Each pair maps an item class to the constructor reference that builds its holder.
     */
    init {
        typeRegistry.register(MenuItem::class to ::MenuItemViewHolder)
        typeRegistry.register(MailItem::class to ::MailItemViewHolder)
        typeRegistry.register(ToggleItem::class to ::ArrowToggleViewHolder)
        typeRegistry.register(TitleSubtitleViewObject::class to ::TitleSubtitleHolder)
        typeRegistry.register(UppercaseHeaderVO::class to ::UppercaseHeaderHolder)
        typeRegistry.register(PaymentSuccessItem::class to ::PaymentSuccessViewHolder)
        typeRegistry.register(LineDividerViewObject::class to ::LineDividerHolder)
    }

    fun updateItems(items: List<Any>) {
        // The diff must be computed before setItems replaces this.items, otherwise it would
        // compare the new list with itself.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
