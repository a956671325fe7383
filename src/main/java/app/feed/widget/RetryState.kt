package app.feed.widget

/**
 * Pairs with RetryItem: each side exposes the other, plus a loading flag.
 */
interface RetryState {

    val item: RetryItem

    val url: String

    var isLoading: Boolean
}
