/*
 * Binds the move-to-paid row. It shows only its static layout and reports a tap anywhere on the
 * row to the listener with an empty payload.
 */
package app.taxdetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ru.rosinsurances.android.R
import ui.multitype.LayoutItemBinder

class MoveToPaidViewHolder(parent: ViewGroup) :
    LayoutItemBinder<MoveToPaidViewObject>(parent) {

    override val layoutRes: Int = R.layout.item_tax_details_move_to_paid

    override fun bind(item: MoveToPaidViewObject) {
        itemView.setOnClickListener {
            onMoveToPaidClick(item, it)
        }
    }

    private fun onMoveToPaidClick(item: MoveToPaidViewObject, view: View) {
        listener?.invoke(item, Bundle.EMPTY)
    }
}
