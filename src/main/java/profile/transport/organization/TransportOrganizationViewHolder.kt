/*
 * Binds one organization row: the name, the tax identifiers and the address, plus a radio button
 * that reflects the selection flag. A tap on the row hands the item to the adapter listener.
 */
package profile.transport.organization

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

internal class TransportOrganizationViewHolder(
        private val parent: ViewGroup
) : LayoutItemBinder<TransportOrganizationVO>(parent) {

    override val layoutRes: Int = R.layout.item_profile_transport_organization

    private val titleView: TextView = findView(R.id.tvTitle)
    private val innAndKppView: TextView = findView(R.id.tvInnAndKpp)
    private val addressView: TextView = findView(R.id.tvAddress)

    private val checkBox: RadioButton = findView(R.id.rbCheck)

    override fun bind(item: TransportOrganizationVO) {
        titleView.text = item.organization.name
        // An empty KPP selects the INN-only string; otherwise both INN and KPP are formatted into
        // one line.
        innAndKppView.text = if (item.organization.kpp.isEmpty()) context.getString(R.string.organization_inn_only, item.organization.inn)
                             else context.getString(R.string.organization_inn_and_kpp, item.organization.inn, item.organization.kpp)
        addressView.text = item.organization.address

        // The radio button is not clickable, so taps reach the row, and the selection changes only
        // when the row is rebound with a new isChecked.
        checkBox.isClickable = false
        checkBox.isChecked = item.isChecked

        // The listener gets the bound item and an empty bundle; nothing happens when no listener
        // is set.
        itemView.setOnClickListener {
            listener?.invoke(item, bundleOf())
        }
    }


}
