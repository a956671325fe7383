/*
 * Feed item carrying a transportId, with value being that id as text.
 */
package app.fines

import feed.adapter.FeedItem

class AppRateItem(
    val transportId: Long
) : FeedItem {

    override val content: String = "type_app_rate"
    override val value: String = transportId.toString()
}
