/*
 * Supplies the loading layout as a list row, adding no binding of its own.
 */
package fo

import tax.TaxLoadingViewObject
import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TaxLoadingViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<TaxLoadingViewObject>(parent) {
    override val layoutRes = R.layout.item_taxes_loading
}
