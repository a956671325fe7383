/*
 * Reuses the call-to-action holder's behaviour and only swaps in the pre-success item layout.
 */
package ui.adapters

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import paymentitems.CallToActionViewHolder

import ru.rosinsurances.android.R

class CallToActionPreSuccessHolder(parent: ViewGroup) : CallToActionViewHolder(parent) {
    @LayoutRes override val layoutRes = R.layout.item_call_to_action_pre_success
}
