/*
 * Error item for a block URL, whose state is a new loader for the same URL.
 */
package ui.widget.grid

import app.feed.widget.RetryItem

data class GridBlockErrorViewObject(
    override val url: String,
) : RetryItem {

    override val state: GridBlockLoaderViewObject
        get() = GridBlockLoaderViewObject(url)
}
