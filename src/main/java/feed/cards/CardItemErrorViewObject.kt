/*
 * An error-row model whose retry state is a new loader for the same url.
 */
package feed.cards

import app.feed.widget.RetryItem
import app.feed.widget.RetryState

data class CardItemErrorViewObject(
    override val url: String,
) : RetryItem {

    override val state: RetryState
        get() = CardItemLoaderViewObject(url)

}
