/*
 * Data for one grid block; withItems returns a copy holding the new list and leaves the other
 * fields unchanged.
 */
package ui.widget.grid

import app.feed.widget.ItemSource

data class GridBlockViewObject(
    val background1: Int?,
    val background2: Int?,
    val title: String,
    val subtitle: String?,
    val textColor: Int?,
    override var items: List<Any>,
) : ItemSource {

    override fun withItems(items: List<Any>): GridBlockViewObject = copy(items = items)
}
