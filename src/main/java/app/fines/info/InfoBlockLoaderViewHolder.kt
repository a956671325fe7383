/*
 * Loading cell for an info block; it supplies only a layout and overrides no binding.
 */
package app.fines.info

import android.view.ViewGroup
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R

class InfoBlockLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_info_block_loader
}
