/*
 * Loading row for a whole grid block, showing only its layout with no bind logic.
 */
package ui.widget.grid

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

internal class GridBlockLoaderViewHolder(
    parent: ViewGroup,
) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_grid_block_loader
}
