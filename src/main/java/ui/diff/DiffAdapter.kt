/*
 * Adapter that swaps in a new item list and notifies only the changes found by DiffUtil.
 */
package ui.diff

import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class DiffAdapter : MultiTypeAdapter() {

    fun updateItems(items: List<Any>) {
        // The diff is taken before setItems replaces the old list.
        val diffResult =
            DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
