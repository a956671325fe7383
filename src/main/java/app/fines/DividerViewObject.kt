/*
 * Marks a divider row; every instance has identical content and value.
 */
package app.fines

import feed.adapter.FeedItem

class DividerViewObject : FeedItem {
    override val content: String = "type_divider"
    override val value: String = ""
}
