package ui.widget.grid

import app.feed.widget.RetryState

data class GridBlockLoaderViewObject(
    override val url: String,
    override var isLoading: Boolean = false,
) : RetryState {

    /**
     * Builds the matching error object for the same url on every read.
     */
    override val item: GridBlockErrorViewObject
        get() = GridBlockErrorViewObject(url)
}
