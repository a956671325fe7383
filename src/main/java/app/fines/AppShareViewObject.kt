/*
 * Feed item for the app-share row, keyed by a fixed content string with an empty value.
 */
package app.fines

import feed.adapter.FeedItem

class AppShareViewObject : FeedItem {

    override val content: String = "type_app_share"

    override val value: String = ""
}
