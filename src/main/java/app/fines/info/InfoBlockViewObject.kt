/*
 * Item container for an info block; withItems and copyWithItems both build a new instance holding
 * only the given list.
 */
package app.fines.info

import app.feed.widget.ItemSource

data class InfoBlockViewObject(
    override val items: List<Any>
) : ItemSource {

    override fun withItems(items: List<Any>): InfoBlockViewObject {
        return copyWithItems(items)
    }

    fun copyWithItems(items: List<Any>): InfoBlockViewObject {
        return InfoBlockViewObject(items)
    }
}
