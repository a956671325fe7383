/*
 * Supplies the empty-taxes layout as a list row, adding no binding of its own.
 */
package fo

import tax.TaxEmptyViewObject
import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxEmptyViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<TaxEmptyViewObject>(parent) {
    override val layoutRes = R.layout.item_taxes_empty
}
