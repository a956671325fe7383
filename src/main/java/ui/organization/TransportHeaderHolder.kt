/*
 * Row binder for the transport section header, which only inflates its layout.
 */
package ui.organization

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TransportHeaderHolder(private val parent: ViewGroup) : LayoutItemBinder<TransportHeaderVO>(parent) {
    override val layoutRes: Int = R.layout.item_organization_add_transport_header
}
