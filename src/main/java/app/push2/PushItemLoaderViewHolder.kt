/*
 * Loader row shown while a single push item is loading; it only supplies a layout.
 */
package app.push2

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

internal class PushItemLoaderViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    override val layoutRes: Int = R.layout.item_widget_push_item_loader
}
