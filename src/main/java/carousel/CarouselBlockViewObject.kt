/*
 * Block model; withItems returns a copy holding only the new item list.
 */
package carousel

import app.feed.widget.ItemSource

data class CarouselBlockViewObject(
    override val items: List<Any>
) : ItemSource {

    override fun withItems(items: List<Any>) =
        copy(items = items)
}
