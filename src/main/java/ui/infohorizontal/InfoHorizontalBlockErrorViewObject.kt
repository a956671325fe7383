/*
 * Error state for the whole block. Its state builds a fresh loader object for the same url.
 */
package ui.infohorizontal

import app.feed.widget.RetryItem

data class InfoHorizontalBlockErrorViewObject(override val url: String) : RetryItem {
    override val state: InfoHorizontalBlockLoaderViewObject get() = InfoHorizontalBlockLoaderViewObject(url)
}
