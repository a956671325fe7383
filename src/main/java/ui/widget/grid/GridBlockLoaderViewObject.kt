/*
 * Loading state for a block URL. The selected flag is the mutable isLoading field, which takes
 * part in equality, and item maps back to an error object with the same URL.
 */
package ui.widget.grid

import app.feed.widget.RetryState

data class GridBlockLoaderViewObject(
    override val url: String,
    var isLoading: Boolean = false,
) : RetryState {

    override val item: GridBlockErrorViewObject
        get() = GridBlockErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
