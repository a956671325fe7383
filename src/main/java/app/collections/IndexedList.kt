package app.collections

/**
 * A list read by index, walked by the iterator in IndexedIterators.
 */
interface IndexedList<T> {
    val size: Int

    operator fun get(index: Int): T
}
