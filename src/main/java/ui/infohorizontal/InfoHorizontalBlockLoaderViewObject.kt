/*
 * Loader state for the whole block, pointing back to a fresh error object for the same url. The
 * mutable isLoading flag is its selected state, so setSelected(true) turns isLoading on.
 */
package ui.infohorizontal

import app.feed.widget.RetryState

data class InfoHorizontalBlockLoaderViewObject(
    override val url: String,
    var isLoading: Boolean = false,
) : RetryState {
    override val item: InfoHorizontalBlockErrorViewObject get() = InfoHorizontalBlockErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
