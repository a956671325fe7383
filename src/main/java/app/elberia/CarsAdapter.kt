/*
 * Updates the adapter's list and animates the changes between the old and new lists instead of
 * redrawing all rows.
 */
package app.elberia

import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class CarsAdapter : MultiTypeAdapter() {

    fun updateItems(items: List<Any>) {
        // The diff has to be computed against the current items before setItems replaces them.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
