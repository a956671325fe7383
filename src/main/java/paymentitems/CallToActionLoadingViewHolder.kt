/*
 * Placeholder holder for CallToActionLoadingItem rows that only supplies its layout and binds no
 * fields.
 */
package paymentitems

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CallToActionLoadingViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<CallToActionLoadingItem>(parent) {

    override val layoutRes: Int = R.layout.item_call_to_action_loading
}
