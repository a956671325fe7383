/*
 * Immutable holder for a push block's items; withItems builds a new copy.
 */
package app.push2

import app.feed.widget.ItemSource

data class PushBlockViewObject(override val items: List<Any>) : ItemSource {

    /**
     * Returns a copy with only the list swapped, so the original block is left unchanged.
     */
    override fun withItems(items: List<Any>): PushBlockViewObject {
        return copy(items = items)
    }
}
