package app.diff2

import androidx.recyclerview.widget.DiffUtil

/**
 * Both lists are stored without copying, so neither may change while the diff is computed.
 */
class DiffCallback(
        private val oldItems: List<Any>,
        private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    // Items match when they are equal.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    // Items match when they are of the same class.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass
    }
}
