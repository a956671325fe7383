/*
 * Loading placeholder for a whole carousel block; it only supplies a layout.
 */
package carousel

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class CarouselBlockLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_carousel_block_loader
}
