/*
 * Inflates the progress row layout for the ProgressItem singleton and binds no data.
 */
package policy.calculation

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ProgressViewHolder(parent: ViewGroup) : LayoutItemBinder<ProgressItem>(parent) {

    override val layoutRes = R.layout.item_policy_calculation_progress

}
