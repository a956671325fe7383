/*
 * Binds a full-screen organization card with the same name, INN, KPP and address fields as the
 * compact card, plus a support line with a tappable fragment. Binding sets up the support link
 * first and then fills the organization fields.
 */
package ui.organization

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.util.setClickableText
import ru.syredex.android.common.entities.Organization
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class FullscreenOrganizationHolder(private val parent: ViewGroup) : LayoutItemBinder<FullscreenOrganizationVO>(parent) {
    override val layoutRes: Int = R.layout.item_organization_fullscreen

    private val nameView: TextView = findView(R.id.tvName) as TextView
    private val innView: TextView = findView(R.id.tvInn) as TextView
    private val kppView: TextView = findView(R.id.tvKpp) as TextView
    private val kppTitleView: TextView = findView(R.id.tvKppTitle) as TextView
    private val addressView: TextView = findView(R.id.tvAddress) as TextView
    private val supportView: TextView = findView(R.id.tvSupport) as TextView

    private fun bindOrganization(organization: Organization) {
        nameView.text = organization.name
        innView.text = organization.inn
        kppView.text = organization.kpp
        addressView.text = organization.address

        // If the KPP is an empty string, both the value and its title collapse to GONE; otherwise
        // both show.
        val kppEmptyState = if (organization.kpp.isEmpty()) View.GONE else View.VISIBLE
        kppView.visibility = kppEmptyState
        kppTitleView.visibility = kppEmptyState
    }

    override fun bind(item: FullscreenOrganizationVO) {
        // The clickable word is loaded on its own and substituted into the support sentence. It is
        // also passed separately to setClickableText, so the link text and the fragment shown
        // inside the sentence both come from the same string resource.
        val clickText = context.getString(R.string.organization_support_click)
        val text = context.getString(R.string.organization_support, clickText)
        // The listener receives the whole FullscreenOrganizationVO and an empty bundle; with no listener
        // set nothing happens.
        supportView.setClickableText(text, clickText) {
            listener?.invoke(item, bundleOf())
        }

        bindOrganization(item.organization)
    }
}
