/*
 * Adapter progress row keyed to the PlaceholderHolder type that declares only its layout resource.
 */
package talrara

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CalculationProgressViewHolder(parent: ViewGroup): LayoutItemBinder<PlaceholderHolder>(parent) {
    override val layoutRes: Int = R.layout.item_policy_calculation_progress
}
