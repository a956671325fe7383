package app.diff2

import androidx.recyclerview.widget.f_2

/**
 * Both lists are stored without copying, so neither may change while the diff is computed.
 */
class DiffCallback(
        private val oldItems: List<Any>,
        private val newItems: List<Any>
) : f_2.b_2() {

    override fun e(): Int {
        return oldItems.size
    }

    override fun d(): Int {
        return newItems.size
    }

    // Items match when they are equal.
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    // Items match when they are of the same class.
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass
    }
}
