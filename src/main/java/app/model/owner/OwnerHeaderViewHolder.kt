/*
 * Header row of the owner form, holding the car, drivers and owner tabs. Clicks on the car and
 * drivers tabs are forwarded to the two constructor callbacks. The owner tab gets no click handler
 * and is only tinted base black. bind shows the whole tab container in CREATE mode and hides it
 * with GONE in any other mode.
 */
package app.model.owner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.model.screen.PolicyFormMode
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class OwnerHeaderViewHolder(
    parent: ViewGroup,
    private val onCarTabClickListener: () -> Unit,
    private val onDriversTabClickListener: () -> Unit
) : LayoutItemBinder<OwnerHeaderViewObject>(parent) {

    override val layoutRes = R.layout.item_policy_form_owner_header

    private var tabsContainer: ViewGroup = findView(R.id.tabsPolicyButtons)
    private var tvCar: TextView  = findView<TextView>(R.id.tvCar).apply {
        setOnClickListener {  onCarTabClicked(it) }
    }

    private var tvDrivers: TextView = findView<TextView>(R.id.tvDrivers).apply {
        setOnClickListener { onDriversTabClicked(it) }
    }
    private var tvOwner: TextView = findView<TextView>(R.id.tvOwner).apply {
        setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.base_black))
    }

    /**
     * The clicked view is ignored; only the callback runs.
     */
    private fun onCarTabClicked(view: View) {
        onCarTabClickListener()
    }

    private fun onDriversTabClicked(view: View) {
        onDriversTabClickListener()
    }

    override fun bind(item: OwnerHeaderViewObject) {
        tabsContainer.visibility = if (item.screenType == PolicyFormMode.CREATE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
