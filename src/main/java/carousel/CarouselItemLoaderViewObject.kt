package carousel

import app.feed.widget.RetryState

data class CarouselItemLoaderViewObject(
    override val url: String,
    override var isLoading: Boolean = false
) : RetryState {

    /**
     * Builds a new error object for the same url on every read.
     */
    override val item: CarouselItemErrorViewObject
        get() = CarouselItemErrorViewObject(url = url)
}
