/*
 * Supplies the two strings PlateDiffCallback compares: content for identity, value for contents.
 */
package feed.adapter

interface FeedItem {

    val value: String

    val content: String

}
