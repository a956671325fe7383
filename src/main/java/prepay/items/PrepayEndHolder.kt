/*
 * Shows the fixed end-of-list layout for an EmptyItem. Only the layout is overridden, so nothing
 * item-specific is bound.
 */
package prepay.items

import android.view.ViewGroup
import app.payment5.EmptyItem
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class PrepayEndHolder(parent: ViewGroup) : LayoutItemBinder<EmptyItem>(parent) {
    override val layoutRes: Int = R.layout.item_prepay_end
}
