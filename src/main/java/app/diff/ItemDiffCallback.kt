package app.diff

import androidx.recyclerview.widget.f_2

class ItemDiffCallback(private val oldItems: List<Any>, private val newItems: List<Any>) : f_2.b_2() {
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items match only when equals says so; both positions must be within their list's bounds.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun e(): Int = oldItems.size

    override fun d(): Int = newItems.size

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only runtime classes are compared, so any two items of the same class return true here
        // whatever they contain.
        return oldItems[oldItemPosition]::class.java == newItems[newItemPosition]::class.java
    }
}
