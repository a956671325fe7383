/*
 * Shows transport organization rows and dividers in one list by mapping each item class to its
 * view holder, and animates changes between lists.
 */
package profile.transport.organization

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import app.fines.DividerViewHolder
import app.fines.DividerViewObject
import ui.multitype.MultiTypeAdapter

internal class TransportOrganizationAdapter(listener: (Any, Bundle?) -> Unit) : MultiTypeAdapter(listener) {

    init {
        with (typeRegistry) {
            register(TransportOrganizationVO::class to ::TransportOrganizationViewHolder)
            register(DividerViewObject::class to ::DividerViewHolder)
        }
    }

    fun updateItems(newList: List<Any>) {
        // The diff must be computed against the current items before setItems replaces them;
        // dispatching it afterwards sends the adapter only the changed positions.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(items, newList))
        setItems(newList)
        result.dispatchUpdatesTo(this)
    }

}
