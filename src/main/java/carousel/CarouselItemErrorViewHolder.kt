/*
 * Error holder for a single carousel card, reusing ErrorRetryHolder with its own layout.
 */
package carousel

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class CarouselItemErrorViewHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {

    override val layoutRes = R.layout.item_widget_carousel_item_error
}
