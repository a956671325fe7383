/*
 * Inflates the item_policy_all_calculations_received layout for its view object and adds no bind
 * logic.
 */
package policy.calculation

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CalculationsReceivedViewHolder(parent: ViewGroup) : LayoutItemBinder<CalculationsReceivedViewObject>(parent) {
    override val layoutRes = R.layout.item_policy_all_calculations_received

}
