/*
 * Binds a compact organization card: name, INN, KPP and address come from the Organization inside
 * the view object. The KPP value and its title are hidden together when the KPP is empty, so no
 * bare label is left behind.
 */
package ui.organization

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.syredex.android.common.entities.Organization
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class CompactOrganizationHolder(private val parent: ViewGroup) : LayoutItemBinder<CompactOrganizationVO>(parent) {
    override val layoutRes: Int = R.layout.item_organization_compact

    private val nameView: TextView = findView(R.id.tvName) as TextView
    private val innView: TextView = findView(R.id.tvInn) as TextView
    private val kppView: TextView = findView(R.id.tvKpp) as TextView
    private val kppTitleView: TextView = findView(R.id.tvKppTitle) as TextView
    private val addressView: TextView = findView(R.id.tvAddress) as TextView

    private fun bindOrganization(organization: Organization) {
        nameView.text = organization.name
        innView.text = organization.inn
        kppView.text = organization.kpp
        addressView.text = organization.address

        // Both views get the same visibility, so for an empty KPP (an empty string) the title and
        // value disappear together as GONE, which also frees their layout space. Any non-empty
        // KPP, even one space, shows both.
        val kppEmptyState = if (organization.kpp.isEmpty()) View.GONE else View.VISIBLE
        kppView.visibility = kppEmptyState
        kppTitleView.visibility = kppEmptyState
    }

    override fun bind(item: CompactOrganizationVO) {
        bindOrganization(item.organization)
    }
}
