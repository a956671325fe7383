/*
 * Error item for a grid cell URL, whose state is a new loader for that URL.
 */
package ui.widget.grid

import app.feed.widget.RetryItem

data class GridItemErrorViewObject(
    override val url: String,
) : RetryItem {

    override val state: GridItemLoaderViewObject
        get() = GridItemLoaderViewObject(url)
}
