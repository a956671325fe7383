/*
 * Compares old and new info grid lists for DiffUtil. Items count as the same slot purely by class,
 * and count as unchanged only when equals holds.
 */
package app.fines.info

import androidx.recyclerview.widget.DiffUtil

class InfoBlockDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // Items of any class outside the four listed always count as changed, and for the listed
        // ones equals decides.
        return oldItem::class == newItem::class && when {
            oldItem is InfoItemViewObject && newItem is InfoItemViewObject -> oldItem == newItem
            oldItem is InfoItemAddViewObject && newItem is InfoItemAddViewObject -> oldItem == newItem
            oldItem is InfoItemLoaderViewObject && newItem is InfoItemLoaderViewObject -> oldItem == newItem
            oldItem is InfoItemErrorViewObject && newItem is InfoItemErrorViewObject -> oldItem == newItem
            else -> false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when {
            // Any two items of one class match, so replacing [A, B] of one class with [B] is seen
            // as a change at position 0 plus removal of the last item, not as A removed.
            oldItem::class == newItem::class -> true
            else -> false
        }
    }

}
