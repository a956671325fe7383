/*
 * Updates the list by computing a diff, swapping in the new items and dispatching only the
 * changes.
 */
package app.galmelor.cars

import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class CarsAdapter : MultiTypeAdapter() {

    fun updateItems(newItems: List<Any>) {
        // The diff must be computed before setItems while items still holds the old list;
        // calculateDiff runs synchronously on the calling thread.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(items, newItems))
        setItems(newItems)
        result.dispatchUpdatesTo(this)
    }
}
