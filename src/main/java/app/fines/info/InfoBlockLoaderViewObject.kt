/*
 * Loading state for an info block. isLoading stores the selected flag and takes part in equals,
 * and item maps back to an error object for the same url.
 */
package app.fines.info

import app.feed.widget.RetryState

data class InfoBlockLoaderViewObject(
    override val url: String,
    private var isLoading: Boolean = false
) : RetryState {

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }

    override fun isSelected(): Boolean = isLoading

    override val item: InfoBlockErrorViewObject
        get() = InfoBlockErrorViewObject(url)
}
