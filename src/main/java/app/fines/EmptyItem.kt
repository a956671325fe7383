/*
 * Feed item with no data: a fixed type tag and an empty value.
 */
package app.fines

import feed.adapter.FeedItem

class EmptyItem : FeedItem {

    override val content: String = "type_empty"
    override val value: String = ""
}
