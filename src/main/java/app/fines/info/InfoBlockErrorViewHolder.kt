/*
 * Retry-capable error cell for a whole info block, using its own layout on top of
 * ErrorRetryHolder.
 */
package app.fines.info

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

class InfoBlockErrorViewHolder(parent: ViewGroup) : ErrorRetryHolder(parent) {

    override val layoutRes: Int = R.layout.item_widget_info_block_error
}
