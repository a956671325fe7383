/*
 * Feed item that carries a fixed type tag and the fines count as text.
 */
package app.fines

import feed.adapter.FeedItem

data class EmptyFinesByDlViewObject(val finesCount: Int) : FeedItem {

    private val type = "type_empty_dl"

    override val content: String = type
    override val value: String = finesCount.toString()
}
