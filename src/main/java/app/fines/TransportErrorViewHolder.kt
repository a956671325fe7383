/*
 * Shows the transport-data error layout for an AppRateItem and binds nothing visible. A tap passes
 * the item and its transportId, under "transport_id", to the listener.
 */
package app.fines

import android.view.ViewGroup
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class TransportErrorViewHolder(
    private val parent: ViewGroup
) : LayoutItemBinder<AppRateItem>(parent) {

    override val layoutRes: Int = R.layout.view_transport_data_error

    override fun bind(item: AppRateItem) {
        itemView.setOnClickListener {
            listener?.invoke(
                item,
                bundleOf("transport_id" to item.transportId)
            )
        }
    }
}
