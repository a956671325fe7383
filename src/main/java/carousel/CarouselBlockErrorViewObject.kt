/*
 * Block error item; state turns it into a block loader for the same url.
 */
package carousel

import app.feed.widget.RetryItem

data class CarouselBlockErrorViewObject(
    override val url: String
) : RetryItem {

    override val state get() =
        CarouselBlockLoaderViewObject(url = url)
}
