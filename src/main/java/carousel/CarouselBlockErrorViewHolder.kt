/*
 * Error holder for a whole carousel block, reusing ErrorRetryHolder with its own layout.
 */
package carousel

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class CarouselBlockErrorViewHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {

    override val layoutRes = R.layout.item_widget_carousel_block_error
}
