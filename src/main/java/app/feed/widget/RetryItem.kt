/*
 * An item that can be retried, exposing its retry state and url.
 */
package app.feed.widget

interface RetryItem {

    val state: RetryState

    val url: String
}
