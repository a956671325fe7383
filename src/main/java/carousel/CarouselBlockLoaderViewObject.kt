/*
 * Loading state for a carousel block: item gives the error object for the same url, and selection
 * reads or writes isLoading.
 */
package carousel

import app.feed.widget.RetryState

data class CarouselBlockLoaderViewObject(
    override val url: String,
    var isLoading: Boolean = false
) : RetryState {

    override val item: CarouselBlockErrorViewObject
        get() = CarouselBlockErrorViewObject(url = url)

    override fun isSelected(): Boolean = isLoading

    override fun setSelected(selected: Boolean) {
        isLoading = selected
    }
}
