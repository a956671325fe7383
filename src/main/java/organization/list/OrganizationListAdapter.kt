/*
 * A multi-type RecyclerView adapter for the organization list. It registers one view holder
 * factory per item class and applies list changes through DiffUtil.
 */
package organization.list

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.items.UppercaseHeaderHolder
import ui.items.UppercaseHeaderVO as UppercaseHeaderViewObject
import ui.multitype.MultiTypeAdapter

class OrganizationListAdapter(
    listener: (Any, Bundle?) -> Unit
) : MultiTypeAdapter(listener) {

    // Maps each item type to the factory of its view holder
    init {
        typeRegistry.register(OrganizationItem::class to ::OrganizationViewHolder)
        typeRegistry.register(EmptyListItem::class to ::EmptyListViewHolder)
        typeRegistry.register(NotFoundVO::class to ::NotFoundViewHolder)
        typeRegistry.register(ErrorItem::class to ::ErrorViewHolder)
        typeRegistry.register(UppercaseHeaderViewObject::class to ::UppercaseHeaderHolder)
        typeRegistry.register(DividerItem::class to ::DividerViewHolder)
    }

    fun submitItems(items: List<Any>) {
        // The diff is calculated against this.items before setItems replaces them. It is then
        // dispatched so that only the changed rows are notified. DiffUtil.calculateDiff runs on
        // the calling thread.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
