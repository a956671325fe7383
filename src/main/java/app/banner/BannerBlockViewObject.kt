/*
 * Banner block item list; withItems returns a copy with the new list.
 */
package app.banner

import app.feed.widget.ItemSource

data class BannerBlockViewObject(
        override var items: List<Any>
) : ItemSource {
    override fun withItems(items: List<Any>): BannerBlockViewObject = copy(items = items)
}
