/*
 * Error cell inside the grid, using ErrorRetryHolder with the grid item error layout.
 */
package ui.widget.grid

import android.view.ViewGroup
import app.feed.widget.ErrorRetryHolder
import ru.rosinsurances.android.R

internal class GridItemErrorViewHolder(
    parent: ViewGroup,
) : ErrorRetryHolder(parent) {

    override val layoutRes: Int = R.layout.item_widget_grid_item_error
}
