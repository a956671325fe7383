/*
 * Binds an OrganizationItem to a search row showing its name, tax identifiers and address. A tap
 * on the row reports the item, with its organization under the "organization" key, to the adapter
 * listener.
 */
package organization.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class OrganizationViewHolder(
    parent: ViewGroup
) : LayoutItemBinder<OrganizationItem>(parent) {
    override val layoutRes = R.layout.item_organization_search

    private val titleView: TextView = findView(R.id.tvTitle)
    private val innAndKppView: TextView = findView(R.id.tvInnAndKpp)
    private val addressView: TextView = findView(R.id.tvAddress)

    override fun bind(item: OrganizationItem) {
        titleView.text = item.organization.name
        // An empty kpp selects the inn-only string, so no blank kpp is shown. Otherwise inn and
        // kpp are both formatted into one line.
        innAndKppView.text = if (item.organization.kpp.isEmpty())
            context.getString(R.string.organization_inn_only, item.organization.inn)
        else
            context.getString(R.string.organization_inn_and_kpp, item.organization.inn, item.organization.kpp)

        addressView.text = item.organization.address

        itemView.setOnClickListener {
            listener?.invoke(item, bundleOf(ORGANIZATION_PARAM to item.organization))
        }
    }

    private companion object {
        const val ORGANIZATION_PARAM = "organization"
    }
}
