/*
 * Binds one AddressViewObject to a row that shows its name as the title; a tap on the row passes
 * the item and an empty Bundle to the adapter's listener, if one is set.
 */
package ui.address

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class ChooseModelViewHolder(parent: ViewGroup) : LayoutItemBinder<AddressViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_choose_model

    private val titleView: TextView = findView(R.id.tvTitle)

    override fun bind(item: AddressViewObject) {
        titleView.text = item.name

        itemView.setOnClickListener { handleClick(item) }
    }

    private fun handleClick(item: AddressViewObject) {
        listener?.invoke(item, Bundle.EMPTY)
    }
}
