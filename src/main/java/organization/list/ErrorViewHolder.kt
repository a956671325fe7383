/*
 * Shows the organization error row. Its manual-add button reports the bound ErrorItem to the
 * adapter listener with an empty Bundle.
 */
package organization.list

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ErrorViewHolder(parent: ViewGroup) : LayoutItemBinder<ErrorItem>(parent) {
    override val layoutRes = R.layout.item_organization_error

    private val addButton: View = findView(R.id.btnManualAddOrganization)

    override fun bind(item: ErrorItem) {
        // The click listener is set again on each bind, so a recycled view always reports the item
        // it currently shows.
        addButton.setOnClickListener {
            listener?.invoke(item, bundleOf())
        }
    }
}
