/*
 * Adapter for the nested info horizontal list. It maps each item model class to the holder
 * constructor that renders it. An item whose class is not registered here has no holder. The
 * listener is handed to MultiTypeAdapter.
 */
package ui.infohorizontal

import android.os.Bundle
import ui.recycler.delegate.MultiTypeAdapter

class InfoHorizontalDelegateAdapter(listener: (Int, Bundle) -> Unit) : MultiTypeAdapter(listener) {
	init {
		registerTypes(
			InfoHorizontalItemViewObject::class to ::InfoHorizontalItemViewHolder,
			InfoHorizontalItemAddViewObject::class to ::AddItemViewHolder,
			InfoHorizontalItemLoaderViewObject::class to ::InfoHorizontalItemLoaderViewHolder,
			InfoHorizontalItemErrorViewObject::class to ::ErrorItemHolder,
		)
	}
}
