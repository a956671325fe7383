/*
 * Binds the add-transport row, which takes an EmptyItem and only sets a title from resources and
 * forwards clicks to the adapter listener.
 */
package ui.organization

import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.syredex.android.common.ui.widget.AddDocumentLayout
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class AddTransportHolder(private val parent: ViewGroup) : LayoutItemBinder<EmptyItem>(parent) {

    override val layoutRes: Int = R.layout.item_organization_add_transport

    private val layout: AddDocumentLayout = findView(R.id.adlRoot) as AddDocumentLayout

    override fun bind(item: EmptyItem) {
        layout.title = context.getString(R.string.organization_add_transport)

        // Clicks pass the EmptyItem and an empty bundle; with no listener set, tapping does
        // nothing.
        itemView.setOnClickListener {
            listener?.invoke(item, bundleOf())
        }
    }
}
