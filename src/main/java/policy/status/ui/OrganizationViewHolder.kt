/*
 * Renders an organization row with its name, its INN (plus KPP when present) and an optional car
 * count, and reports clicks to the listener.
 */
package policy.status.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class OrganizationViewHolder(parent: ViewGroup) :
    LayoutItemBinder<OrganizationViewObject>(parent) {

    override val layoutRes = R.layout.item_profile_organization

    private val nameView = findView(R.id.tvName) as TextView
    private val innKppView = findView(R.id.tvInnAndKpp) as TextView
    private val carsView = findView(R.id.tvCarsCount) as TextView

    override fun bind(item: OrganizationViewObject) {
        nameView.text = item.name
        // An empty KPP selects the INN-only string; otherwise both INN and KPP fill the
        // two-argument string.
        innKppView.text = item.kpp.isEmpty().let {
            if (it) context.getString(
                R.string.organization_inn_only,
                item.inn
            ) else context.getString(R.string.organization_inn_and_kpp, item.inn, item.kpp)
        }
        itemView.setOnClickListener { listener?.invoke(item, Bundle.EMPTY) }

        // A null count hides the line. Zero uses its own string instead of the plural. A count of
        // 3 selects the cars plural, using 3 as both the quantity and the format argument.
        item.carsCount?.let {
            carsView.text = if (it == 0)
                context.resources.getString(R.string.organization_zero_cars)
            else
                context.resources.getQuantityString(R.plurals.cars, it, it)
            carsView.visibility = View.VISIBLE
        } ?: run {
            carsView.visibility = View.GONE
        }
    }
}
