/*
 * Holder that only supplies the banner item loader layout; the adapter registers it for
 * BannerItemLoaderViewObject.
 */
package app.banner

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class BannerItemLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_widget_banner_item_loader
}
