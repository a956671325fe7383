/*
 * Holder that only inflates the info horizontal item loader layout. It adds no binding of its own.
 */
package ui.infohorizontal

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class LoaderItemHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
	override val layoutRes = R.layout.item_widget_info_horizontal_item_loader
}
