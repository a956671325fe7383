/*
 * Binds an OwnerInfo into a person card. Name, passport number, passport date and address are
 * written for every type. The OwnerType then decides the header caption and whether the phone and
 * email groups appear. Each branch sets the visibility of both contact groups and of the header
 * explicitly, so a recycled holder does not keep the previous person's layout.
 */
package ui.policy.confirmation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class OwnerViewHolder(parent: ViewGroup) : LayoutItemBinder<OwnerInfo>(parent) {
    override val layoutRes: Int = R.layout.item_policy_confirmation_owner

    private val headerText = findView(R.id.tvHeader) as TextView
    private val fullNameText = findView(R.id.tvFullName) as TextView
    private val passportNumberText = findView(R.id.tvPassportNumber) as TextView
    private val passportDateText = findView(R.id.tvPassportDateValue) as TextView
    private val regAddressText = findView(R.id.tvRegAddressValue) as TextView
    private val phoneGroup = findView(R.id.groupPhone) as Group
    private val emailGroup = findView(R.id.groupEmail) as Group
    private val phoneText = findView(R.id.tvPhoneValue) as TextView
    private val emailText = findView(R.id.tvEmailValue) as TextView

    override fun bind(item: OwnerInfo) {
        fullNameText.text = item.fullName
        passportNumberText.text = item.passportNumber
        passportDateText.text = item.passportDate
        regAddressText.text = item.regAddress

        bindOwnerType(item)
    }

    private fun bindOwnerType(item: OwnerInfo) {
        // OWNER and OWNER_IS_POLICY_HOLDER show contacts that have data, while POLICY_HOLDER hides
        // both groups whatever the values. Only OWNER_IS_POLICY_HOLDER hides the header.
        when(item.type){
            OwnerType.OWNER -> {
                // A group is shown only when the value has a non-whitespace character. For
                // example, phone null or "  " hides the phone group, while "12345" shows it.
                phoneGroup.visibility = if (!item.phone.isNullOrBlank()) { View.VISIBLE } else { View.GONE }
                phoneText.text = item.phone
                emailGroup.visibility = if (!item.email.isNullOrBlank()) { View.VISIBLE } else { View.GONE }
                emailText.text = item.email

                headerText.apply {
                    visibility = View.VISIBLE
                    // getText keeps any styling from the string resource; the qualified context
                    // refers to the holder, not to the TextView receiver of apply.
                    text = this@OwnerViewHolder.context.getText(R.string.policy_form_owner)
                }
            }
            OwnerType.POLICY_HOLDER -> {
                // Contact texts are not rewritten here because their groups are hidden.
                phoneGroup.visibility = View.GONE
                emailGroup.visibility = View.GONE

                headerText.apply {
                    visibility = View.VISIBLE
                    text = this@OwnerViewHolder.context.getText(R.string.policy_form_policy_holder)
                }
            }
            OwnerType.OWNER_IS_POLICY_HOLDER -> {
                phoneGroup.visibility = if (!item.phone.isNullOrBlank()) { View.VISIBLE } else { View.GONE }
                phoneText.text = item.phone
                emailGroup.visibility = if (!item.email.isNullOrBlank()) { View.VISIBLE } else { View.GONE }
                emailText.text = item.email

                headerText.visibility = View.GONE
            }
        }
    }
}
