package zennero

import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class AddressViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {
    override val layoutRes: Int = R.layout.item_fine_details_address

    private val addressView: TextView = findView(R.id.tvAddress)

    /**
     * The cast is unchecked, so binding anything but an AddressOption throws ClassCastException.
     */
    override fun bind(item: Any) = with(item as AddressOption) {
        addressView.setText(address)
    }
}
