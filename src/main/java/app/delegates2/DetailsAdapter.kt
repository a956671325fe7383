/*
 * Recycler adapter that maps status rows, boolean flag rows and horizontal spacers to their
 * holders, and replaces its whole list through a DiffUtil diff so that only changed rows are
 * notified.
 */
package app.delegates2

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import zennero.FineStatusViewHolder
import zennero.StatusViewObject
import ui.items.HorizontalSpaceLegacyHolder
import ui.items.HorizontalSpaceViewObject
import ui.recycler.delegate.MultiTypeAdapter
import taxdetails.BooleanFlagViewHolder
import app.taxdetails.BooleanFlagViewObject

class DetailsAdapter(listener: (id: Int, payload: Bundle) -> Unit) : MultiTypeAdapter(listener) {
    init {
        registerTypes(
            StatusViewObject::class to ::FineStatusViewHolder,
            BooleanFlagViewObject::class to ::BooleanFlagViewHolder,
            HorizontalSpaceViewObject::class to ::HorizontalSpaceLegacyHolder
        )
    }

    fun updateItems(items: List<Any>) {
        // The diff is taken against this.items before it is reassigned, so the callback still sees
        // the old list; the new list is stored before the updates are dispatched.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }
}
