/*
 * Shows the fixed empty-payable fines layout for an EmptyItem and binds no item data.
 */
package app.fines

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class EmptyPayableViewHolder(parent: ViewGroup) : LayoutItemBinder<EmptyItem>(parent) {

    override val layoutRes: Int = R.layout.item_fines_empty_payable
}
