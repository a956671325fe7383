/*
 * Feed item for a vehicle with no STS number; every instance shares one content key, while value
 * changes with transportId.
 */
package app.fines

import feed.adapter.FeedItem

data class MissingStsNumberViewObject(
    val transportId: Long
) : FeedItem {

    override val content: String = "type_missing_sts"

    override val value: String = "$transportId"

    override fun toString(): String {
        return "MissingStsNumberViewObject(transportId=$transportId)"
    }
}
