/*
 * Error state for an info block; state yields a fresh loader for the same url.
 */
package app.fines.info

import app.feed.widget.RetryItem

data class InfoBlockErrorViewObject(override val url: String) : RetryItem {

    override val state: InfoBlockLoaderViewObject
        get() = InfoBlockLoaderViewObject(url)
}
