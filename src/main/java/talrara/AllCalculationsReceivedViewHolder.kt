/*
 * Adapter row for AllCalculationsReceived items that declares only its layout resource and
 * overrides no binding.
 */
package talrara

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AllCalculationsReceivedViewHolder(parent: ViewGroup): LayoutItemBinder<AllCalculationsReceived>(parent) {
    override val layoutRes: Int = R.layout.item_policy_all_calculations_received
}
