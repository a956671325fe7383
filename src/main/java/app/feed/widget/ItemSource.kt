/*
 * Exposes a list of items and a way to get a source for another list.
 */
package app.feed.widget

interface ItemSource {

    val items: List<Any>

    fun withItems(items: List<Any>): ItemSource
}
