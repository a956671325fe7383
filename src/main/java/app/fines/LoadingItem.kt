/*
 * Loading-state feed item with a fixed type tag and an empty value.
 */
package app.fines

import feed.adapter.FeedItem

class LoadingItem : FeedItem {

    override val content: String = "type_loading"
    override val value: String = ""
}
