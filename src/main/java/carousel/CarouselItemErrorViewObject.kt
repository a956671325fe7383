/*
 * Card error item; state turns it into a card loader for the same url.
 */
package carousel

import app.feed.widget.RetryItem

data class CarouselItemErrorViewObject(
    override val url: String
) : RetryItem {

    override val state get() =
        CarouselItemLoaderViewObject(url = url)
}
