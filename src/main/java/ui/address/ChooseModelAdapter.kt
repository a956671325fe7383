/*
 * Lists AddressViewObject rows through ChooseModelViewHolder, and replaces the list by diffing old
 * items against new so that only changed rows update.
 */
package ui.address

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.diff.ItemDiffCallback
import ui.multitype.MultiTypeAdapter

class ChooseModelAdapter(listener: (Any, Bundle?) -> Unit) :
    MultiTypeAdapter(listener) {

    init {
        typeRegistry.register(AddressViewObject::class to ::ChooseModelViewHolder)
    }

    fun submitItems(items: List<Any>) {
        // The diff must read this.items before setItems replaces them.
        val diffCallback = ItemDiffCallback(this.items, items)

        val diffResult = DiffUtil.calculateDiff(diffCallback)

        setItems(items)

        diffResult.dispatchUpdatesTo(this)
    }
}
