package app.push2

import app.feed.widget.ItemSource

internal data class PushBlockViewObject(override val items: List<Any>) : ItemSource<PushBlockViewObject> {

    /**
     * Keeps the block type when a generic caller swaps its items.
     */
    override fun copyWithItems(items: List<Any>): PushBlockViewObject {
        return copy(items = items)
    }
}
