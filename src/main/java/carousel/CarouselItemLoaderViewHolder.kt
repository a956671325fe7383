/*
 * Loading placeholder for a single carousel card; it only supplies a layout.
 */
package carousel

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class CarouselItemLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes = R.layout.item_widget_carousel_item_loader
}
