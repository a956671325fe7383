/*
 * A fixed loading row that only supplies its layout and binds no data of its own.
 */
package zennero

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class LoadingViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_fine_details_loading
}
