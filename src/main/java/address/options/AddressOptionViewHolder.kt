/*
 * Binds an AddressItem's title into a list row and reports clicks on the whole row to the
 * adapter's listener.
 */
package address.options

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.rosinsurances.android.R
import ui.recycler.delegate.LayoutItemDelegate

class AddressOptionViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

	private val tvTitle: TextView

	override val layoutRes: Int
		get() = R.layout.item_address_option

	init {
		tvTitle = findView(R.id.tvTitle) as TextView
	}

	/**
	 * Reports the holder's position, not the item, so the listener receives an Int.
	 */
	private fun onItemClick(view: View) {
		listener?.invoke(holder.adapterPosition, Bundle.EMPTY)
	}

	override fun bind(item: Any) {
		// The cast throws ClassCastException if any other type reaches this holder, so it depends
		// on the adapter registering it only for AddressItem.
		tvTitle.setText((item as AddressItem).title)
		itemView.setOnClickListener(::onItemClick)
	}
}
