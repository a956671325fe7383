/*
 * Block model holding the nested item list. withItems returns a copy with the list replaced.
 */
package ui.infohorizontal

import app.feed.widget.ItemSource

data class InfoHorizontalBlockViewObject(override val items: List<Any>) : ItemSource {
    override fun withItems(items: List<Any>) = copy(items = items)
}
