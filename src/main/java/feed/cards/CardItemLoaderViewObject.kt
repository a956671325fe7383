/*
 * A loading-state model for a card item, in which selection maps to isLoading and its item is the
 * error row for the same url.
 */
package feed.cards

import app.feed.widget.RetryItem
import app.feed.widget.RetryState

data class CardItemLoaderViewObject(
    override val url: String,
    var isLoading: Boolean = false,
) : RetryState {

    override val item: RetryItem
        get() = CardItemErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
