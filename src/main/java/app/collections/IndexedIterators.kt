/*
 * Iterates an IndexedList by index, from zero up to size minus one.
 */
package app.collections

fun <T> IndexedList<T>.iterator(): Iterator<T> = object : Iterator<T> {

    private var index = 0

    override fun hasNext() = index < size

    override fun next() = this@iterator[index++]
}
