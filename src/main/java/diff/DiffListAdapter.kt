/*
 * A multi-type adapter that animates list replacement with a DiffUtil diff.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class DiffListAdapter : MultiTypeAdapter() {
    fun submitItems(items: List<Any>) {
        // The diff must read the old items before setItems replaces them.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
