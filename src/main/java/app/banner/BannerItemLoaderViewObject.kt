/*
 * Item loader keyed by url: isLoading is the selected flag and, as a constructor property, takes
 * part in equals; item builds a new error object for the url.
 */
package app.banner

import app.feed.widget.RetryState

data class BannerItemLoaderViewObject(
        override val url: String,
        var isLoading: Boolean = false
) : RetryState {
    override val item: BannerItemErrorViewObject get() = BannerItemErrorViewObject(url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
