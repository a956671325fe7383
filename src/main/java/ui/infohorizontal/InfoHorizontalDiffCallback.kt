/*
 * DiffUtil callback for the nested list. Any two items of the same class count as the same item,
 * and their contents are compared with equals. For example, going from [Item A, Add] to [Item B,
 * Add] keeps both positions, and only position 0 is reported as changed because A != B.
 */
package ui.infohorizontal

import androidx.recyclerview.widget.DiffUtil

class InfoHorizontalDiffCallback(
	private val oldItems: List<Any>,
	private val newItems: List<Any>,
) : DiffUtil.Callback() {
	override fun getOldListSize(): Int {
		return oldItems.size
	}

	override fun getNewListSize(): Int {
		return newItems.size
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldItems[oldItemPosition]
		val newItem = newItems[newItemPosition]
		// A class mismatch is already ruled out by areItemsTheSame. This check also keeps the when
		// below to same-type pairs.
		if (oldItem.javaClass != newItem.javaClass) return false // different items
		return when {
			// Any class not listed below falls to false, so its rows are always treated as changed
			// and rebound.
			oldItem is InfoHorizontalItemViewObject && newItem is InfoHorizontalItemViewObject -> oldItem == newItem
			oldItem is InfoHorizontalItemAddViewObject && newItem is InfoHorizontalItemAddViewObject -> oldItem == newItem
			oldItem is InfoHorizontalItemLoaderViewObject && newItem is InfoHorizontalItemLoaderViewObject -> oldItem == newItem
			oldItem is InfoHorizontalItemErrorViewObject && newItem is InfoHorizontalItemErrorViewObject -> oldItem == newItem
			else -> false
		}
	}

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldItems[oldItemPosition]
		val newItem = newItems[newItemPosition]
		// Matching on class alone means a list with two items of one type pairs them by order, not
		// by identity.
		return oldItem.javaClass == newItem.javaClass
	}
}
