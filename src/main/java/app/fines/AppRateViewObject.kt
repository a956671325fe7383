/*
 * Feed item for the app-rate row, keyed by a fixed content string with an empty value.
 */
package app.fines

import feed.adapter.FeedItem

class AppRateViewObject : FeedItem {

    override val content: String = "type_app_rate"

    override val value: String = ""
}
