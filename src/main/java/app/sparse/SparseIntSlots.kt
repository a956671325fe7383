/*
 * Stores up to ten ints at indexes 0..9, with one bit per index in presence marking which slots
 * were written; put ignores other indexes, and the getters fall back to a fixed or given default
 * for unset slots.
 */
package app.sparse

class SparseIntSlots {
    private var presence = 0
    private val slots = IntArray(10)

    /**
     * Unchecked read: an unset slot gives 0.
     */
    operator fun get(id: Int) = slots[id]

    fun getSlot1(): Int = if ((presence and (1 shl 1)) != 0) {
        slots[1]
    } else -1

    fun getSlot7(): Int = if ((presence and (1 shl 7)) != 0) {
        slots[7]
    } else 65535

    fun getSlot4(): Int = if ((presence and (1 shl 4)) != 0) {
        slots[4]
    } else 0x7fffffff

    fun getSlot5(defaultValue: Int): Int = if ((presence and (1 shl 5)) != 0) {
        slots[5]
    } else defaultValue

    fun has(id: Int) = (presence and (1 shl id)) != 0

    fun putAll(other: SparseIntSlots) {
        for (i in 0 until slots.size) {
            if (other.has(i)) put(i, other[i])
        }
    }

    fun put(id: Int, value: Int) = this.apply {
        if (id in 0..slots.lastIndex) {
            presence = presence or (1 shl id)
            slots[id] = value
        }
    }

    /**
     * Rewriting an index leaves the count unchanged.
     */
    fun size() = Integer.bitCount(presence)

    companion object
}
