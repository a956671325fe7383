/*
 * Drives one RecyclerView adapter with a mixed list of organization, transport, header, divider
 * and empty rows. The init block pairs each view-object class with a holder constructor in the
 * base adapter's type registry. submitItems then replaces the list and animates only the rows that
 * changed.
 */
package adapters

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import app.fines.DividerViewHolder
import app.fines.DividerViewObject
import ui.multitype.MultiTypeAdapter
import ui.organization.AddTransportHolder
import ui.organization.CompactOrganizationHolder
import ui.organization.CompactOrganizationVO
import ui.organization.EmptyItem
import ui.organization.FullscreenOrganizationHolder
import ui.organization.FullscreenOrganizationVO
import ui.organization.TransportHeaderHolder
import ui.organization.TransportHeaderVO
import ui.organization.TransportHolder
import ui.organization.TransportVO

class PolicyAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(CompactOrganizationVO::class to ::CompactOrganizationHolder)
        typeRegistry.register(FullscreenOrganizationVO::class to ::FullscreenOrganizationHolder)
        typeRegistry.register(EmptyItem::class to ::AddTransportHolder)
        typeRegistry.register(TransportHeaderVO::class to ::TransportHeaderHolder)
        typeRegistry.register(DividerViewObject::class to ::DividerViewHolder)
        typeRegistry.register(TransportVO::class to ::TransportHolder)
    }

    fun submitItems(items: List<Any>) {
        // The diff must compare the adapter's current items with the new list before setItems
        // replaces them. The updates are dispatched afterwards, so they describe the list now
        // stored.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
