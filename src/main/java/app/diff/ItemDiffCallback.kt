/*
 * Supplies DiffUtil with the two lists: items at two positions count as the same item when their
 * runtime classes match, and as unchanged content when they are equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val oldItems: List<Any>, private val newItems: List<Any>) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition]::class.java == newItems[newItemPosition]::class.java
    }
}
