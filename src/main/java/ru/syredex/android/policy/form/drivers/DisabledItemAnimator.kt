package ru.syredex.android.policy.form.drivers

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

// Updated items reuse their holder, so changes are not animated as a cross-fade
class DisabledItemAnimator : DefaultItemAnimator() {

    /**
     * This holds even when an update carries no payload, so updates never swap the holder.
     */
    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder
    ): Boolean = true

}
