/*
 * Retry state tied to an item and url, with a selectable flag.
 */
package app.feed.widget

interface RetryState {

    val item: RetryItem

    val url: String

    fun isSelected(): Boolean

    fun setSelected(selected: Boolean)
}
