package app.banner

import app.feed.widget.RetryState

data class BannerItemLoaderViewObject(
        override val url: String,
        override var isLoading: Boolean = false
) : RetryState {
    /**
     * Only url passes to the error item; isLoading is dropped.
     */
    override fun getItem(): BannerItemErrorViewObject = BannerItemErrorViewObject(url)
}
