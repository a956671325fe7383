/*
 * Shows the fixed fines loading layout for a LoadingItem without binding any data.
 */
package app.fines

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class LoadingViewHolder(parent: ViewGroup) : LayoutItemBinder<LoadingItem>(parent) {

    override val layoutRes: Int = R.layout.item_fines_loading
}
