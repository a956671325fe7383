package listitems

import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

/**
 * A click on the add tile is passed on without a payload.
 */
class FirstItemViewHolder(parent: ViewGroup) : LayoutItemBinder<FirstItem>(parent) {
    override val layoutRes = R.layout.item_policy_photo_add

    override fun bind(item: FirstItem) {
        itemView.setOnClickListener { listener?.invoke(item, null) }
    }
}
