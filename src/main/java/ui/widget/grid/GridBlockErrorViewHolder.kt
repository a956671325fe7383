/*
 * Error row for a whole grid block, reusing ErrorRetryHolder with its own layout.
 */
package ui.widget.grid

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

internal class GridBlockErrorViewHolder(
    parent: ViewGroup,
) : ErrorRetryHolder(parent) {

    override val layoutRes: Int = R.layout.item_widget_grid_block_error
}
