/*
 * Banner item error keyed by url; state builds a new loader for it that is not loading.
 */
package app.banner

import app.feed.widget.RetryItem

data class BannerItemErrorViewObject(override val url: String) : RetryItem {
    override val state: BannerItemLoaderViewObject get() = BannerItemLoaderViewObject(url)
}
