/*
 * Shows a section title chosen from PolicyFormType, next to an edit icon for that section. bind
 * stores the item and maps its form type to a string resource. The icon's click handler is set
 * once at construction and passes the most recently bound item, with an empty Bundle, to listener
 * when one is set.
 */
package ui.policy.confirmation

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class HeaderViewHolder(parent: ViewGroup): LayoutItemBinder<HeaderInfo>(parent) {
    override val layoutRes: Int = R.layout.item_policy_confirmation_header

    /**
     * Written by bind and read by the click handler, so a tap is expected only after the first
     * bind.
     */
    private lateinit var currentItem: HeaderInfo
    private val headerText: TextView = findView(R.id.tvHeader) as TextView
    private val editIcon: ImageView = (findView(R.id.ivEdit) as ImageView).apply {
        setOnClickListener { listener?.invoke(currentItem, Bundle.EMPTY) }
    }


    override fun bind(item: HeaderInfo) {
        currentItem = item
        headerText.text = context.getString(getFormTitleRes(item.policyFormType))
    }

    private fun getFormTitleRes(policyFormType: PolicyFormType): Int {
        return when(policyFormType){
            PolicyFormType.OWNER -> R.string.policy_form_policy_holder_and_owner
            PolicyFormType.DRIVERS -> R.string.policy_form_drivers
            PolicyFormType.CAR -> R.string.policy_form_car
        }
    }
}
