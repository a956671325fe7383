/*
 * Loader row for a whole push block; it uses the same layout as the item loader.
 */
package app.push2

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

internal class PushBlockLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_push_item_loader
}
