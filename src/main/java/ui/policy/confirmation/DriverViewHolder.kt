/*
 * Binds a DriverInfo into a driver row. It copies fullName, dlNumber and experienceStartDate
 * straight into their text views, with no formatting or visibility changes.
 */
package ui.policy.confirmation

import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class DriverViewHolder(parent: ViewGroup) : LayoutItemBinder<DriverInfo>(parent) {
    override val layoutRes: Int = R.layout.item_policy_confirmation_driver

    private val fullNameText = findView(R.id.tvFullName) as TextView
    private val dlNumberText = findView(R.id.tvDlNumberValue) as TextView
    private val experienceStartDateText = findView(R.id.tvExperienceStartDateValue) as TextView

    override fun bind(item: DriverInfo) {
        fullNameText.text = item.fullName
        dlNumberText.text = item.dlNumber
        experienceStartDateText.text = item.experienceStartDate
    }
}
