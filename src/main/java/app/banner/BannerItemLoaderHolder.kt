/*
 * Holder that only supplies the banner item loader layout, the same one BannerItemLoaderViewHolder
 * uses.
 */
package app.banner

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class BannerItemLoaderHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_widget_banner_item_loader
}
