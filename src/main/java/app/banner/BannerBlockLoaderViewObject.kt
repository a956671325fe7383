/*
 * Block loader keyed by url: isLoading serves as the selected flag, and item builds a new error
 * object for that url.
 */
package app.banner

import app.feed.widget.RetryState

data class BannerBlockLoaderViewObject(
        override val url: String,
        var isLoading: Boolean = false
) : RetryState {
    override val item: BannerItemErrorViewObject get() = BannerItemErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
