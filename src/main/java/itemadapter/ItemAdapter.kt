/*
 * Shows a mixed list of policy confirmation rows, pairing each row class with the view holder
 * constructor that draws it. New lists arrive through submitItems, which diffs them against the
 * current list and reports only the changes.
 */
package itemadapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter
import ui.policy.confirmation.CarInfo
import ui.policy.confirmation.CarViewHolder
import ui.policy.confirmation.DividerItem
import ui.policy.confirmation.DividerViewHolder
import ui.policy.confirmation.DriverInfo
import ui.policy.confirmation.DriverViewHolder
import ui.policy.confirmation.HeaderInfo
import ui.policy.confirmation.HeaderViewHolder
import ui.policy.confirmation.OwnerInfo
import ui.policy.confirmation.OwnerViewHolder
import ui.policy.confirmation.UnlimitedDriversItem
import ui.policy.confirmation.UnlimitedDriversViewHolder

class ItemAdapter(listener: (item: Any, args: Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(HeaderInfo::class to ::HeaderViewHolder)
        typeRegistry.register(CarInfo::class to ::CarViewHolder)
        typeRegistry.register(DriverInfo::class to ::DriverViewHolder)
        typeRegistry.register(UnlimitedDriversItem::class to ::UnlimitedDriversViewHolder)
        typeRegistry.register(OwnerInfo::class to ::OwnerViewHolder)
        typeRegistry.register(DividerItem::class to ::DividerViewHolder)
    }

    fun submitItems(items: List<Any>) {
        // The diff must read the current items before setItems is called with the new list;
        // calculateDiff runs synchronously on the calling thread.
        val diffCallback = ItemDiffCallback(this.items, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        setItems(items)
        // Dispatching after setItems means the change events reach the view once the new list has
        // been handed over.
        diffResult.dispatchUpdatesTo(this)
    }
}
